package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.TrendingResponse;
import com.alrino.blinklibrary.models.order.AllSubSection;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.FbEvent;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

/**
 * "View all" of one trending row of the grocery home (argument POSITION, an index into
 * Global.getTrendingDish()): the row's title and all its dishes in the dish list, which adds them
 * to the cart. The list is complete, so no further pages are asked for.
 */
public class HomeItemDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // POSITION defaults to 0. The arguments must be set, and the index must lie within the
        // trending list, or this throws.
        TrendingResponse.Data row = Global.getTrendingDish().get(getArguments().getInt("POSITION", 0));
        String title = Utility.getCurrentLanguageValue(row.getTitle());
        Analytics.viewScreen("Home Feature " + title);
        FbEvent.viewScreen("Home Feature " + title);

        View view = inflater.inflate(R.layout.fragment_home_item_detail, container, false);
        ((TextView) view.findViewById(R.id.main_title)).setText(title);
        view.findViewById(R.id.btn_search).setVisibility(View.GONE);
        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // Only on a fresh start: after recreation the child fragment manager restores the dish
        // list, and a second replace would rebuild it and drop its restored state.
        if (savedInstanceState == null) {
            AllSubSection dishes = new AllSubSection();
            dishes.setName(row.getTitle());
            dishes.setDish(row.getDishes());
            // Marks the list as complete, so the dish list asks for no further pages.
            dishes.setEnd(true);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.layout_dishes, PageFragmentFactory.newInstance(Global.getRestaurant(), 0, dishes, null))
                    .commit();
        }
        return view;
    }
}
