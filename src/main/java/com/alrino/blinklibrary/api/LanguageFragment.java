/*
 * Lists the languages from Constant.languageList in a vertical RecyclerView. The fragment is the
 * adapter's selection listener and also handles the back button. Each view creation logs a screen
 * view to both analytics helpers.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Analytics;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.FbEvent;

public class LanguageFragment extends Fragment implements LanguageListAdapter.LanguageSelectionListener, View.OnClickListener{
    public LanguageChangeListener listener;
    public LanguageListAdapter adapter;

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_back)
            getActivity().onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Analytics.viewScreen("Language Change");
        FbEvent.viewScreen("Language Change");

        View v = inflater.inflate(R.layout.fragment_language, container, false);

        RecyclerView langRecycler = v.findViewById(R.id.recyclerView);
        langRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The second argument is true only when no LanguageChangeListener was set before the view
        // was created, so listener must be assigned before onCreateView.
        adapter = new LanguageListAdapter(Constant.languageList, listener == null);
        adapter.listener = this;
        langRecycler.setAdapter(adapter);

        v.findViewById(R.id.btn_back).setOnClickListener(this);
        return v;
    }

    /**
     * Empty interface; the shown code only checks whether listener is null.
     */
    public interface LanguageChangeListener {
    }
}
