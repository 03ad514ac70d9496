/*
 * Screen listing the user's saved payment cards. On view creation it requests the cards and shows
 * a spinner; replies arrive in onResult, where code 55 fills the shared Global.CARD_LIST and the
 * adapter. Swiping a row left removes it from the adapter at once, shows an indefinite snackbar
 * and sends a delete request. The code 56 reply then either removes the card from Global.CARD_LIST
 * or resets the adapter rows from that list. Each handled reply ends by dismissing the snackbar
 * and hiding the spinner, except for the failure branches that return early.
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.payment.CardResponse;
import com.alrino.blinklibrary.models.payment.DeleteCardResponse;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Objects;

public class PaymentFragment extends Fragment implements BlinkApi.ResultListener, View.OnClickListener, ItemSwipeCallback.OnSwipeListener {

    public SavedCardAdapter cardAdapter;
    public LinearLayout errorLayout;
    public AVLoadingIndicatorView loadingIndicator;
    public BlinkApi cardController;
    public Snackbar deleteSnackbar;
    /**
     * Index in Global.CARD_LIST of the card whose delete reply is being handled; -1 means none,
     * and onResult then leaves the list unchanged.
     */
    public int pendingDeletePosition = -1;

    public PaymentFragment() { }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof SavedCardAdapter.SavedCardViewHolder) {
            // The swipe position indexes the adapter rows, which can differ from Global.CARD_LIST
            // while another delete is waiting for the server.
            final String cardId = cardAdapter.cards.get(position).getId();
            // The inner deleteCard call is used only to build a request from which the
            // authentication value is derived; only the outer call is enqueued.
            ApiService apiService = ApiClient.getService();
            BlinkApi deleteController = new BlinkApi();
            deleteController.listener = new BlinkApi.ResultListener() {
                @Override
                public void onResult(int code, Object result) {
                    // Resolved by id when the reply arrives, because other deletes may have
                    // shifted indexes in the meantime; -1 if the card is no longer in the list.
                    pendingDeletePosition = indexOfCard(cardId);
                    PaymentFragment.this.onResult(code, result);
                }
            };
            apiService.deleteCard(Utility.getAuthentication(apiService.deleteCard("", cardId).request()), cardId).enqueue(new DeleteCardCallback(deleteController));
            int adapterPosition = viewHolder.getAdapterPosition();
            // The row disappears before the server answers, and the snackbar stays up until
            // onResult dismisses it.
            cardAdapter.cards.remove(adapterPosition);
            cardAdapter.notifyItemRemoved(adapterPosition);
            deleteSnackbar.show();
        }
    }

    /**
     * Linear search of Global.CARD_LIST by card id; returns -1 when no card matches.
     */
    private int indexOfCard(String cardId) {
        for (int i = 0; i < Global.CARD_LIST.size(); i++) {
            if (Global.CARD_LIST.get(i).getId().equals(cardId))
                return i;
        }
        return -1;
    }

    public final void setLoading(boolean enabled) {
        if (enabled)
            loadingIndicator.show();
        else
            loadingIndicator.hide();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Card List");
        FbEvent.viewScreen("Card List");

        View view = inflater.inflate(R.layout.fragment_card_list, container, false);

        // Throws if the fragment is not attached. The snackbar is anchored to the activity's frame
        // layout, not to this fragment's view.
        deleteSnackbar = Snackbar.make(Objects.requireNonNull(getActivity()).findViewById(R.id.frameLayout), R.string.deleting_card, Snackbar.LENGTH_INDEFINITE);

        loadingIndicator = view.findViewById(R.id.progress_loading);
        TextView errorText = view.findViewById(R.id.text_error);
        TextView errorDetailText = view.findViewById(R.id.text_error_detail);
        errorLayout = view.findViewById(R.id.layout_error);

        errorDetailText.setVisibility(View.GONE);
        errorText.setText(R.string.no_card_found);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        // No drag directions; rows can only be swiped left.
        ItemSwipeCallback itemTouchHelperSimpleCallback = new ItemSwipeCallback(0, ItemTouchHelper.LEFT, ItemSwipeCallback.ItemViewType.Card, this);
        new ItemTouchHelper(itemTouchHelperSimpleCallback).attachToRecyclerView(recyclerView);
        // Starts empty; the rows arrive with the code 55 reply.
        cardAdapter = new SavedCardAdapter(new ArrayList<>());
        recyclerView.setAdapter(cardAdapter);

        view.findViewById(R.id.btn_back).setOnClickListener(this);

        cardController = new BlinkApi();
        cardController.listener = this;
        ApiService apiService = ApiClient.getService();
        // Same authentication pattern as the delete; the spinner stays visible until a reply
        // reaches onResult.
        apiService.getSavedCards(Utility.getAuthentication(apiService.getSavedCards("").request())).enqueue(new SavedCardsCallback(cardController));
        setLoading(true);

        return view;
    }

    @Override
    public void onResult(int code, Object result) {
        // A reply that arrives after the fragment has detached is dropped.
        if (getActivity() == null)
            return;
        try {
            switch (code) {
                // The result must be a String here, otherwise the cast throws and the catch shows
                // the generic error.
                case 0: // error message
                    Toast.makeText(getActivity(), (String) result, Toast.LENGTH_LONG).show();
                    break;
                case 55: // saved cards
                    CardResponse cardResponse = (CardResponse) result;
                    if (cardResponse.getStatus().equalsIgnoreCase("200")) {
                        // Replaces the shared list rather than clearing it, so the adapter
                        // receives the new list.
                        Global.CARD_LIST = new ArrayList<>();
                        Global.CARD_LIST.addAll(cardResponse.getData());
                        cardAdapter.setCards(Global.CARD_LIST);
                    } else {
                        // Returns before the common tail, so the snackbar is not dismissed on this
                        // path.
                        setLoading(false);
                        errorLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                    break;
                case 56: // card deleted
                    DeleteCardResponse deleteCardResponse = (DeleteCardResponse) result;
                    if (deleteCardResponse.getStatus().equalsIgnoreCase("200")) {
                        // Skipped when the card was not found at reply time, while the adapter is
                        // still reset from the list.
                        if (pendingDeletePosition != -1)
                            Global.CARD_LIST.remove(pendingDeletePosition);
                        cardAdapter.setCards(Global.CARD_LIST);
                        if (Global.CARD_LIST.size() == 0)
                            errorLayout.setVisibility(View.VISIBLE);
                        pendingDeletePosition = -1;
                    } else {
                        // Resets the adapter rows to Global.CARD_LIST, which this method shortens
                        // only on success.
                        deleteSnackbar.dismiss();
                        cardAdapter.setCards(Global.CARD_LIST);
                        Toast.makeText(getActivity(), Constant.SERVICE_ERROR, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a wrong result type or a null status, still falls through to
            // the tail below.
            Toast.makeText(getActivity(), Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }
        // Common tail for code 0, successful 55 and 56 replies, unknown codes and caught
        // exceptions.
        deleteSnackbar.dismiss();
        setLoading(false);
    }

}
