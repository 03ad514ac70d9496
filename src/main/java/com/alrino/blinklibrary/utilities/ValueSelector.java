/*
 * A quantity control that shows an "add" area while the count is zero and an up/down stepper with
 * the number once it is positive. Its buttons do not change the count themselves; they report the
 * intent through CounterChangeListener.onClickButton, and the owner then calls countUp, countDown
 * or setCount, which update count and visibility. Each change of the number text is passed to
 * onCounterChanged as a digits-only string. The optional vs_width and vs_height attributes resize
 * the control and make both buttons square at the given height.
 */
package com.alrino.blinklibrary.utilities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.alrino.blinklibrary.R;

import java.util.Locale;

public class ValueSelector extends FrameLayout implements View.OnTouchListener {


    private ImageView countUp;
    private TextView mCounter;
    private ImageView countDown;
    private LinearLayout layout_add;

    //Click change listener
    private CounterChangeListener mListener;

    /**
     * Changed only through countUp, countDown and setCount; countDown never leaves it below zero.
     */
    private int count = 0;

    private Vibrator vibrator;

    public ValueSelector(@NonNull Context context) {
        super(context);
        init(context, null);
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

    private void init(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ValueSelector);

        int width;
        try {
            // Read as a plain integer first; if getInt throws, the attribute is read again as a
            // dimension in pixels. Zero means unset.
            width = typedArray.getInt(R.styleable.ValueSelector_vs_width, 0);
        }catch (Exception e){
            width = typedArray.getDimensionPixelSize(R.styleable.ValueSelector_vs_width,0);
        }

        int height;
        try {
            height = typedArray.getInt(R.styleable.ValueSelector_vs_height, 0);
        }catch (Exception e){
            height = typedArray.getDimensionPixelSize(R.styleable.ValueSelector_vs_height,0);
        }




        removeAllViews();


        // Inflated with this view as the attached parent, so the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.value_selector, this, true);
        mCounter = (TextView) findViewById(R.id.counter);
        mCounter.setText("0");

        layout_add = (LinearLayout)findViewById(R.id.layout_add);
        layout_add.setOnClickListener(new OnClickListener() {
            @SuppressLint({"MissingPermission", "Override"})
            @Override
            public void onClick(View view) {
                // Unlike the up button, this one has no count check, because it is only visible
                // while the count is zero.
                if (mListener != null){
                    //increase quantity
                    mListener.onClickButton(true);
                }
            }
        });

        countUp = (ImageView)findViewById(R.id.up);
        countUp.setOnClickListener(new OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // The listener hears nothing once the count reaches 100, although countUp itself
                // has no upper limit.
                if (mListener != null && count < 100) {
                    mListener.onClickButton(true);
                }
            }
        });

        countDown =(ImageView) findViewById(R.id.down);
        countDown.setOnClickListener(new OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View view) {
                // No decrease request is sent while the count is already zero.
                if (mListener != null && count > 0) {
                    mListener.onClickButton(false);
                }

            }
        });

        // Touch handling only animates and returns false, so the click listeners above still fire.
        countUp.setOnTouchListener(this);
        countDown.setOnTouchListener(this);

        mCounter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-digits are stripped, e.g. "1,234" becomes "1234"; an empty result is
                // reported as "0". Because countUp and countDown set this text, every count change
                // reaches onCounterChanged.
                String value = charSequence.toString().replaceAll("[^\\d]", "");
                if (null != mListener) {
                    // Value Changed
                    if (value.isEmpty()) {
                        mListener.onCounterChanged("0");
                    } else {
                        mListener.onCounterChanged(value);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Initial state matches a count of zero: only the add area is visible.
        layout_add.setVisibility(VISIBLE);
        countDown.setVisibility(INVISIBLE);
        mCounter.setVisibility(INVISIBLE);

        // Resizing applies only when both attributes are given; a single one is ignored.
        if(width!=0 && height!=0){

            ValueSelector selector = (ValueSelector)findViewById(R.id.selector);
            selector.setLayoutParams(new ViewGroup.LayoutParams(width,height));
            ViewGroup.LayoutParams layoutAdd = layout_add.getLayoutParams();
            layoutAdd.height = height;
            layout_add.setLayoutParams(layoutAdd);
            ViewGroup.LayoutParams countUpParams = countUp.getLayoutParams();
            // Buttons are made square, with each side equal to the given height.
            countUpParams.width = height;
            countUpParams.height = height;
            countUp.setLayoutParams(countUpParams);
            ViewGroup.LayoutParams countDownParams = countDown.getLayoutParams();
            countDownParams.width = height;
            countDownParams.height = height;
            countDown.setLayoutParams(countDownParams);
        }
        // Recycled only after both attributes have been read.
        typedArray.recycle();
    }

    /**
     * Decrements, then either shows the new number or, at zero or below, resets to 0 and brings
     * back the add area. Example: count 1 becomes 0 and the stepper hides.
     */
    public void countDown() {
        --count;

        if (count > 0) {
            mCounter.setText(String.valueOf(count));
        } else {

            layout_add.setVisibility(VISIBLE);
            countDown.setVisibility(INVISIBLE);
            mCounter.setVisibility(INVISIBLE);
            mCounter.setText(String.valueOf(0));
            count = 0;
        }

    }

    /**
     * Increments and switches from the add area to the stepper whenever the result is positive,
     * then shows the number.
     */
    public void countUp() {
        ++count;

        if (count > 0) {
            layout_add.setVisibility(GONE);
            countDown.setVisibility(VISIBLE);
            mCounter.setVisibility(VISIBLE);
        }

        mCounter.setText(String.valueOf(count));

    }

    public int getCount(){
        return count;
    }

    /**
     * Formatted with the default locale, so the digits follow the device's language settings.
     */
    public String getQuantity(){
        return String.format(Locale.getDefault(), "%d", count);
    }

    public void setOnCountListener(CounterChangeListener listener) {
        mListener = listener;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves the event unconsumed so the click still happens.
        Utility.animateTouchEvent(view,motionEvent);
        return false;
    }

    public interface CounterChangeListener {
        public void onCounterChanged(String value);

        public void onClickButton(boolean isIncrease);

    }

    /**
     * Offsets count by one and lets countUp or countDown make the final step so visibility is
     * updated as well. Example: from 1, setCount(3) stores 2 and countUp gives 3. An equal value
     * goes through countDown and stays the same, and setCount(-2) ends at 0 with the add area
     * shown.
     */
    public void setCount(int count) {
        if (count>this.count){
            this.count = count-1;
            countUp();
        }else {
            this.count = count+1;
            countDown();
        }
    }


    /**
     * snack bar helpers
     */
    public class SnackBar {

        // For Custom Error Snack bar
        public void makeCustomErrorSnack(Context context, String text) {
            // The context must be an Activity; any other context fails the cast.
            Snackbar snackbar = Snackbar
                    .make(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            snackbar.show();
        }


        // For Custom normal Snack bar
        public void makeCustomSnack(Context context, String text) {
            Snackbar snackbar = Snackbar
                    .make(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG);
            // Uses a fixed color literal rather than a color resource, unlike the error variant.
            snackbar.getView().setBackgroundColor(0xff40a300);
            snackbar.show();

        }

    }

}
