// Stand-in for SmartMaterialSpinner (com.github.chivorn:smartmaterialspinner, not served): a spinner of items that
// shows its hint until one is chosen; a tap opens a searchable list, or tells the empty-click listener if there are no items.
package com.chivorn.smartmaterialspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SmartMaterialSpinner<T> extends TextView implements View.OnClickListener {

    public interface OnEmptySpinnerClickListener {
        void onEmptySpinnerClicked();
    }

    private final List<T> items = new ArrayList<>();
    private CharSequence searchHint;
    private CharSequence searchHeaderText;
    private AdapterView.OnItemSelectedListener onItemSelectedListener;
    private OnEmptySpinnerClickListener onEmptySpinnerClickListener;

    public SmartMaterialSpinner(Context context) {
        this(context, null);
    }

    public SmartMaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /** Replaces the items; nothing is selected afterwards, so the hint shows. */
    public void setItem(List<T> list) {
        items.clear();
        items.addAll(list);
        setText(null);
    }

    /** Shows the item at position and tells the item-selected listener at once. */
    public void setSelection(int position) {
        setText(String.valueOf(items.get(position)));
        if (onItemSelectedListener != null) {
            // The listener is called at once, on every call even for the same position, with a
            // null parent; a Spinner calls it later from layout, only when the selection changes,
            // and passes itself as the parent.
            onItemSelectedListener.onItemSelected(null, this, position, position);
        }
    }

    public void setSearchHint(CharSequence searchHint) {
        this.searchHint = searchHint;
    }

    public void setSearchHeaderText(CharSequence searchHeaderText) {
        this.searchHeaderText = searchHeaderText;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnEmptySpinnerClickListener(OnEmptySpinnerClickListener listener) {
        onEmptySpinnerClickListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (items.isEmpty()) {
            if (onEmptySpinnerClickListener != null) {
                onEmptySpinnerClickListener.onEmptySpinnerClicked();
            }
            return;
        }
        // Every tap opens the search dialog; the library searches only when smsp_isSearchable is
        // set and otherwise shows a plain drop-down.
        Context context = getContext();
        final ArrayAdapter<T> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(items));
        EditText search = new EditText(context);
        search.setHint(searchHint);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(searchHeaderText).setView(content).create();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                dialog.dismiss();
                setSelection(items.indexOf(adapter.getItem(position)));
            }
        });
        dialog.show();
    }
}
