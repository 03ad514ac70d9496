/*
 * Starts a new search from the first page. On the UI thread it clears the owning fragment's paging
 * state and results, then enqueues a search for owner.searchQuery. The response goes to
 * SearchCallback through the owner's presenter. It also records the search in analytics and shows
 * the loading state.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.ArrayList;

public class SearchRunnable2 implements Runnable {

	public final SearchFragment owner;

	@Override
	public void run() {
		// Nothing happens once the fragment is detached, because there is no activity to post to.
		if (owner.getActivity() == null) return;
		// The owner's views and fields are changed only on the UI thread, whichever thread runs
		// this Runnable.
		owner.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Reset before being read as the offset below, so a new search always asks from
				// offset 0.
				owner.loadedCount = 0;
				SearchFragment.setNoMoreData(owner, true);
				owner.dishes = new ArrayList<>();
				// Removing the adapter clears the old results from the screen at once, before the
				// new page arrives.
				owner.recyclerView.setAdapter(null);
				BlinkApi presenter = owner.presenter;
				int restId = Global.REST_ID;
				int branchId = Global.getSelectedBranchId();
				String query = owner.searchQuery;
				int offset = owner.loadedCount;
				int size = owner.pageSize;
				ApiService service = ApiClient.getApiService();
				// As in the order list, an unauthenticated copy of the same call is built only to
				// derive the authentication for the enqueued request.
				service.searchDishes(Utility.getAuthentication(service.searchDishes("", restId, branchId, query, offset, size).request()), restId, branchId, query, offset, size)
						.enqueue(new SearchCallback(presenter));
				Analytics.searchItem(owner.searchQuery);
				FbEvent.searchItem(owner.searchQuery);
				owner.setSearchLoading(true);
			}
		});
	}

	public SearchRunnable2(SearchFragment searchfragment) {
		super();
		owner = searchfragment;
	}
}
