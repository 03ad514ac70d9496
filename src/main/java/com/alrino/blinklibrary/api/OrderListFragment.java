/*
 * Shows a paged list of orders. onCreateView builds the views and enqueues the first page, offset
 * 0 and size 10, through ApiService; OrdersCallback wraps a BlinkApi whose listener is this
 * fragment, so responses come back through onResult. onScrollChanged asks for the next page when
 * the user nears the bottom. onResult appends each page to orders, advances pageOffset and
 * recomputes isLastPage. isLastPage also serves as a lock: it is set to true before each paging
 * request, so no second request starts until a response clears it.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.customs.CustomScrollView;
import com.alrino.blinklibrary.models.order.OrderData;
import com.alrino.blinklibrary.models.order.OrderResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class OrderListFragment extends Fragment implements OrderAdapter.OrderAdapterCallback, BlinkApi.ResultListener, CustomScrollView.ScrollViewListener, View.OnClickListener {

	public int pageSize = 10;
	/**
	 * Counts orders already received, not pages, so the next request starts directly after the
	 * last order shown.
	 */
	public int pageOffset = 0;
	/**
	 * Starts true, so scrolling loads nothing until the first response shows that a full page
	 * arrived.
	 */
	public boolean isLastPage = true;
	public LinearLayout errorLayout;
	public TextView errorText;
	public TextView errorDetailText;
	public OrderAdapter adapter;
	public ArrayList<OrderData> orders = new ArrayList<>();
	public AVLoadingIndicatorView loadingIndicator;
	public BlinkApi orderLoader;
	public KProgressHUD progressHud;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Analytics.viewScreen("Order List");
		FbEvent.viewScreen("Order List");
		View view = inflater.inflate(R.layout.fragment_order_list, container, false);
		errorLayout = view.findViewById(R.id.layout_error);
		errorText = view.findViewById(R.id.text_error);
		errorDetailText = view.findViewById(R.id.text_error_detail);
		CustomScrollView scrollView = view.findViewById(R.id.scrollView);
		loadingIndicator = view.findViewById(R.id.progress_loading);
		scrollView.setScrollViewListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setNestedScrollingEnabled(false);
		adapter = new OrderAdapter(orders);
		adapter.callback = this;
		recyclerView.setAdapter(adapter);
		view.findViewById(R.id.btn_back).setOnClickListener(this);
		// Only the full-screen progressHud shows during the first load; the bottom indicator is
		// for later pages.
		showLoading(Boolean.FALSE);
		orderLoader = new BlinkApi();
		orderLoader.listener = this;
		int restId = Global.REST_ID;
		int branchId = Global.getSelectedBranchId();
		// The authentication is derived from an unauthenticated copy of the same request
		ApiService service = ApiClient.getApiService();
		// Both calls take the same restId, branchId, offset and size, so the derived
		// authentication matches the request that is actually enqueued.
		service.getOrderList(Utility.getAuthentication(service.getOrderList("", restId, branchId, pageOffset, pageSize).request()), restId, branchId, pageOffset, pageSize)
				.enqueue(new OrdersCallback(orderLoader));
		// The HUD cannot be cancelled by the user; it is dismissed only at the end of onResult.
		progressHud = KProgressHUD.create(getActivity())
				.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
				.setLabel(getString(R.string.please_wait))
				.setCancellable(false)
				.setAnimationSpeed(2)
				.setDimAmount(.5f);
		progressHud.show();
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			getActivity().onBackPressed();
		}
	}

	@Override
	public void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldX, int oldY) {
		if (!isLastPage) {
			View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
			// Pixel gap between the bottom of the last child and the bottom of the visible area.
			// Example: child bottom 2000, scrollY 1200, height 780 gives a gap of 20.
			int diff = (view.getBottom() - (scrollView.getScrollY() + scrollView.getHeight()));
			if (diff < Utility.getValueOfPixel(getActivity(), 50)) {
				// Set before enqueuing so that the many scroll events that follow do not fire
				// duplicate requests for the same offset.
				isLastPage = true;
				BlinkApi loader = orderLoader;
				int restId = Global.REST_ID;
				int branchId = Global.getSelectedBranchId();
				int offset = pageOffset;
				int size = pageSize;
				ApiService service = ApiClient.getApiService();
				service.getOrderList(Utility.getAuthentication(service.getOrderList("", restId, branchId, offset, size).request()), restId, branchId, offset, size)
						.enqueue(new OrdersCallback(loader));
				showLoading(Boolean.TRUE);
			}
		}
	}

	@Override
	public void onResult(int status, Object object) {
		// A response that arrives after the fragment has left its activity is ignored, and the HUD
		// is not dismissed.
		if (getActivity() == null) return;
		switch (status) {
			// Status 0 carries a message string to show; if the cast fails, the generic error
			// toast is shown instead.
			case 0: {
				try {
					showLoading(Boolean.FALSE);
					Toast.makeText(getActivity(), (String) object, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					showLoading(Boolean.FALSE);
					Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
				}
			}
			break;
			// Status 16 carries an OrderResponse; a null status, null data or wrong type falls
			// into the catch below.
			case 16: {
				try {
					OrderResponse orderResponse = (OrderResponse) object;
					if (orderResponse.getStatus().equalsIgnoreCase("200")) {
						ArrayList<OrderData> orderList = orderResponse.getData();
						// A short page marks the end. Example: 10 requested and 7 returned makes
						// this the last page and moves the offset from 0 to 7. With exactly 10
						// returned, another request is allowed, and it may return 0 items.
						isLastPage = orderList.size() < pageSize;
						showLoading(Boolean.TRUE);
						pageOffset += orderList.size();
						orders.addAll(orderList);
						// The adapter's list is rebuilt from the accumulated orders on each page,
						// instead of only the new items being appended.
						adapter.orderList.clear();
						adapter.orderList.addAll(orders);
						adapter.notifyDataSetChanged();
						if (isLastPage) {
							showLoading(Boolean.FALSE);
						}
					} else {
						// The empty-state message appears only when nothing has loaded yet; a
						// failure on a later page just hides the indicator. isLastPage stays true,
						// so paging stops.
						if (orders.size() == 0) {
							errorLayout.setVisibility(View.VISIBLE);
							errorText.setText(R.string.you_have_no_recent_orders);
							errorDetailText.setVisibility(View.GONE);
						}
						showLoading(Boolean.FALSE);
					}
				} catch (Exception e) {
					showLoading(Boolean.FALSE);
					Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
		// Reached for every status, including codes not handled above.
		progressHud.dismiss();
	}

	/**
	 * Controls only the bottom loading indicator, not the HUD.
	 */
	public final void showLoading(boolean visible) {
		if (visible) {
			loadingIndicator.show();
		} else {
			loadingIndicator.hide();
		}
	}
}
