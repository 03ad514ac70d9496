/*
 * Implements a quantity stepper view: an add button is shown at zero, and up/down buttons around a
 * counter are shown once the count is positive. init inflates the layout, reads optional size
 * attributes and wires the touch animation and the click handlers. Clicks never change the count
 * themselves; they report up or down to the CountListener, and the host then calls increment,
 * decrement, setCount or setExactCount. Those methods share the public count and maxLimit fields
 * and switch which child views are visible. Changes made through increment and decrement are
 * reported back as digit-only text via onCounterChanged.
 */
package com.alrino.blinklibrary.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.Locale;

public class ValueSelector extends FrameLayout implements View.OnTouchListener {

    public ImageView upButton, downButton;
    public TextView counterView;
    public int count = 0;
    /**
     * Zero means no limit; every check is written as maxLimit != 0 && count against maxLimit.
     */
    public int maxLimit = 0;
    public LinearLayout addLayout;
    public CountListener countListener;
    /**
     * Read by init, decrement and setExactCount to decide whether the add layout reappears when
     * the count reaches zero.
     */
    public boolean addVisibleWhenEmpty = true;


    public ValueSelector(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * onClickButton(true) comes from the add and up buttons and onClickButton(false) from the down
     * button; onCounterChanged receives the new count as text.
     */
    public interface CountListener {
        void onClickButton(boolean b);
        void onCounterChanged(String count);
    }


    /**
     * Strips every non-digit character before notifying and sends "0" when nothing is left, so an
     * empty string still reaches the listener as "0".
     */
    private void setChangedValue(String value) {
        String val = value.replaceAll("[^\\d]", "");
        if (countListener != null) {
            if (val.isEmpty()) countListener.onCounterChanged("0");
            else countListener.onCounterChanged(val);
        }

    }

    public ValueSelector(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ValueSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ValueSelector(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * removeAllViews before inflating means a repeated call replaces the children rather than
     * adding a second set. During construction the listener is still null, so the initial
     * setChangedValue("0") notifies nobody.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ValueSelector);
        int w = 0, h = 0, s = 0, i = 0;
        // Width and height may be given either as plain integers or as dimensions
        try {
            w = array.getInt(R.styleable.ValueSelector_vs_width, 0);
        } catch (Exception e) {
            w = array.getDimensionPixelSize(R.styleable.ValueSelector_vs_width, 0);
        }
        try {
            h = array.getInt(R.styleable.ValueSelector_vs_height, 0);
        } catch (Exception e) {
            h = array.getDimensionPixelSize(R.styleable.ValueSelector_vs_height, 0);
        }
        // Both default to 0 when absent, and the s > 0 and i > 0 checks below then keep the
        // layout's own sizes.
        s = array.getDimensionPixelSize(R.styleable.ValueSelector_vs_textSize, 0);
        i = array.getDimensionPixelSize(R.styleable.ValueSelector_vs_iconSize, 0);
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.value_selector, this, true);
        counterView = findViewById(R.id.counter);
        counterView.setText("0");
        setChangedValue("0");
        addLayout = findViewById(R.id.layout_add);
        upButton = findViewById(R.id.up);
        downButton = findViewById(R.id.down);
        upButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        // Wires the add, up and down click handlers. The lines after it set the empty state: the
        // add layout is shown, and the down button and counter are hidden but still take up space.
        showAddState();
        if (addVisibleWhenEmpty) {
            addLayout.setVisibility(View.VISIBLE);
        }
        downButton.setVisibility(View.INVISIBLE);
        counterView.setVisibility(View.INVISIBLE);
        // Both attributes must be non-zero. The buttons are made square with side h, so w=300 and
        // h=90 give 90x90 buttons.
        if (w != 0 && h != 0) {
            ValueSelector selector = findViewById(R.id.selector);
            selector.setLayoutParams(new ViewGroup.LayoutParams(w, h));
            ViewGroup.LayoutParams layoutParams = addLayout.getLayoutParams();
            layoutParams.height = h;
            addLayout.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams upButtonLayoutParams = upButton.getLayoutParams();
            upButtonLayoutParams.width = h;
            upButtonLayoutParams.height = h;
            upButton.setLayoutParams(upButtonLayoutParams);
            ViewGroup.LayoutParams downButtonLayoutParams = downButton.getLayoutParams();
            downButtonLayoutParams.width = h;
            downButtonLayoutParams.height = h;
            downButton.setLayoutParams(downButtonLayoutParams);
        }
        if (s > 0) {
            TextView textView = findViewById(R.id.text_add);
            // COMPLEX_UNIT_PX is used because the attribute has already been converted to pixels.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
            counterView.setTextSize(TypedValue.COMPLEX_UNIT_PX, s);
        }
        if (i > 0) {
            ImageView imageView = findViewById(R.id.icon_cart);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i;
            imageView.setLayoutParams(layoutParams);
        }

        array.recycle();
    }

    public void increment() {
        // With maxLimit 5 and count 5 the toast shows and nothing changes; with maxLimit 0 this
        // never triggers.
        if (maxLimit != 0 && count >= maxLimit) {
            showMaxLimitMessage();
            return;
        }
        count++;
        if (count > 0) {
            addLayout.setVisibility(View.GONE);
            downButton.setVisibility(View.VISIBLE);
            counterView.setVisibility(View.VISIBLE);
        }
        // The text is updated and the listener notified only when the shown text differs, so the
        // same value does not fire onCounterChanged twice.
        if (!counterView.getText().toString().equalsIgnoreCase(String.valueOf(count))) {
            counterView.setText(String.valueOf(count));
            setChangedValue(String.valueOf(count));
        }
    }

    /**
     * Switches the add button to a grey out-of-stock state and removes the click handlers.
     */
    public void showOutOfStock(){

        addLayout.setBackgroundResource(R.drawable.bg_btn_grey);
        TextView textView = findViewById(R.id.text_add);
        textView.setText(R.string.out_of_stock);
        ImageView imageView = findViewById(R.id.icon_cart);
        imageView.setVisibility(View.GONE);
        // Only the click handlers are cleared; the touch listeners from init remain, so the
        // buttons still animate but report nothing.
        addLayout.setOnClickListener(null);
        upButton.setOnClickListener(null);
        downButton.setOnClickListener(null);
    }

    public void showAddState() {

        // Undoes each change made by showOutOfStock and re-creates all three click handlers.
        addLayout.setBackgroundResource(R.drawable.bg_btn_add_item);
        TextView textView = findViewById(R.id.text_add);
        textView.setText(R.string.add_caps);
        ImageView imageView = findViewById(R.id.icon_cart);
        imageView.setVisibility(View.VISIBLE);
        addLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxLimit != 0 && count >= maxLimit) {
                    showMaxLimitMessage();
                    return;
                }
                if (countListener != null) countListener.onClickButton(true);
            }
        });
        upButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maxLimit != 0 && count >= maxLimit) {
                    showMaxLimitMessage();
                    return;
                }
                // Up clicks are also not reported once count reaches 100, whatever maxLimit is.
                if (countListener != null && count < 100) countListener.onClickButton(true);
            }
        });
        downButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Down is reported only while count is positive.
                if (countListener != null && count > 0) countListener.onClickButton(false);
            }
        });


    }

    public final void showMaxLimitMessage() {

        Toast.makeText(getContext(), R.string.sorry_maximum_order_quantity_limit_reached_for_this_item, Toast.LENGTH_SHORT).show();

    }

    public void decrement() {
        // At count 1 or below this takes the else branch, which returns the view to its empty
        // state and clamps count to 0, so a negative value is never kept.
        count--;
        if (count > 0) {
            if (!counterView.getText().toString().equalsIgnoreCase(String.valueOf(count))) {
                counterView.setText(String.valueOf(count));
                setChangedValue(String.valueOf(count));
            }

        } else {
            if (addVisibleWhenEmpty) {
                addLayout.setVisibility(View.VISIBLE);
            }
            downButton.setVisibility(View.INVISIBLE);
            counterView.setVisibility(View.INVISIBLE);
            if (!counterView.getText().toString().equalsIgnoreCase("0")) {
                counterView.setText("0");
                setChangedValue("0");
            }
            count = 0;
        }
    }

    public int getCount() {
        return count;
    }

    /**
     * Formats with the default locale, so the digits may be written differently from getCount's
     * plain int.
     */
    public String getQuantity() {
        return String.format(Locale.getDefault(), "%d", count);
    }

    @Override
    public boolean onTouch(View hwView, MotionEvent ev) {
        // Returning false leaves the event unconsumed, so the click listeners set in showAddState
        // still fire.
        Utility.animateTouchEvent(hwView, ev);
        return false;
    }

    public void setCount(int count) {
        if (maxLimit != 0 && count > maxLimit) {
            showMaxLimitMessage();
            return;
        }
        // Step from the neighbouring value so that increment/decrement update the views and notify the listener
        if (count > this.count) {
            // Example: count 3 and setCount(5) sets 4, then increment gives 5 and notifies "5".
            // Equal or lower targets use decrement. setCount(3) from 3 goes to 4 and back to 3
            // with no notification, because the text already reads 3. setCount(-2) ends at 0.
            this.count = count - 1;
            increment();
        } else {
            this.count = count + 1;
            decrement();
        }

    }

    public void setCounterBackgroundColor(int color) {
        counterView.setBackgroundColor(color);
    }

    public void setCounterBackgroundResource(int resId) {
        counterView.setBackgroundResource(resId);
    }

    /**
     * Sets count and the visibility directly, without setChangedValue, so the listener is not told
     * of the change; negative values are stored as given.
     */
    public void setExactCount(int count) {

        if (maxLimit != 0 && count > maxLimit) {
            showMaxLimitMessage();
            return;
        }

        this.count = count;
        counterView.setText(String.valueOf(count));
        if (count > 0) {
            addLayout.setVisibility(View.GONE);
            downButton.setVisibility(View.VISIBLE);
            counterView.setVisibility(View.VISIBLE);
        } else {
            // The down button is hidden only inside this branch.
            if (addVisibleWhenEmpty) {
                addLayout.setVisibility(View.VISIBLE);
                downButton.setVisibility(View.INVISIBLE);
            }
            counterView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Zero removes the limit; the new value is not checked against the current count.
     */
    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setOnCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

}
