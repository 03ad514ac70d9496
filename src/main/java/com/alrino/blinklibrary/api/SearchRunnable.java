/*
 * Starts a new search for the fragment's current query and brand. It first clears the paging state
 * and the list, then asks the fragment's searchLoader for the first page, logs the search to both
 * analytics helpers, and shows the loading state. All fragment changes run on the UI thread.
 */
package com.alrino.blinklibrary.api;

import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;

import java.util.ArrayList;

/**
 * Runs the brand search for the text typed last: paging starts again from the first page.
 */
public class SearchRunnable implements Runnable {

    public final BrandSearchFragment owner;

    public SearchRunnable(BrandSearchFragment brandSearchFragment) {
        owner = brandSearchFragment;
    }

    @Override
    public void run() {
        // A detached fragment has no activity, so the search is dropped. This check runs on the
        // caller's thread.
        if (owner.getActivity() == null) return;
        owner.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offset 0 and an empty list restart paging. Removing the adapter clears the old
                // results before the first page comes back.
                owner.offset = 0;
                owner.endReached = true;
                owner.dishes = new ArrayList<>();
                owner.recyclerView.setAdapter(null);
                // Asks for the page starting at offset 0, with pageSize items, for the selected
                // branch.
                owner.searchLoader.searchDishes(Global.REST_ID, Global.getSelectedBranchId(), owner.query, owner.offset, owner.pageSize, owner.brand);
                Analytics.searchItem(owner.query);
                FbEvent.searchItem(owner.query);
                owner.setSearchLoading(true);
            }
        });
    }
}
