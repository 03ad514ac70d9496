/*
 * Builds the whole dialog in code from the builder's fields: a vertical column with an optional
 * bold 18 sp title, an optional 15 sp message and an end-aligned row of buttons. Each part is
 * added only when its text is non-empty. AlertDialogBuilder resolves texts from resource ids, and
 * its show() constructs the dialog, stores it on the builder and then displays it. The button
 * listeners reach the dialog only through that stored field.
 */
package com.alrino.blinklibrary.api;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's alert dialog: a title, a message and up to three buttons (action, negative, positive),
 * set up through AlertDialogBuilder. Every button closes the dialog after calling its listener.
 */
public class AlertDialog2 extends Dialog {

    public AlertDialog2(final AlertDialogBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The builder's cancelable starts as true, so the back key closes the dialog unless a
        // caller sets that field to false first.
        setCancelable(builder.cancelable);

        Context context = builder.context;
        // Spacing is given in dp and turned into pixels by dp(): 20 dp on a density 2.0 screen is
        // 40 px.
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(context, 8));

        if (!TextUtils.isEmpty(builder.title)) {
            TextView titleView = new TextView(context);
            titleView.setText(builder.title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            TextView messageView = new TextView(context);
            messageView.setText(builder.message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setPadding(0, dp(context, 12), 0, 0);
            // A messageColor of 0 means unset and keeps the theme's text color, so a fully
            // transparent color cannot be chosen here.
            if (builder.messageColor != 0) {
                messageView.setTextColor(builder.messageColor);
            }
            root.addView(messageView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(context, 16), 0, 0);
        // Buttons are added as action, negative, positive, so the positive button ends up last in
        // the row; the action button reports BUTTON_NEUTRAL to its listener.
        if (!TextUtils.isEmpty(builder.actionText)) {
            buttons.addView(button(context, builder.actionText, new ButtonListener(builder, builder.actionListener, DialogInterface.BUTTON_NEUTRAL)));
        }
        if (!TextUtils.isEmpty(builder.negativeText)) {
            buttons.addView(button(context, builder.negativeText, new NegativeButtonListener(builder)));
        }
        if (!TextUtils.isEmpty(builder.positiveText)) {
            buttons.addView(button(context, builder.positiveText, new ButtonListener(builder, builder.positiveListener, DialogInterface.BUTTON_POSITIVE)));
        }
        root.addView(buttons);
        setContentView(root);
    }

    private static Button button(Context context, String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        // A zero color is fully transparent, giving flat text-only buttons.
        button.setBackgroundColor(0);
        button.setOnClickListener(listener);
        return button;
    }

    private static int dp(Context context, int value) {
        // The cast drops any fraction: 20 dp at density 1.33 gives 26.6, stored as 26 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    /** Calls the button's listener, if any, then dismisses the dialog. */
    private static class ButtonListener implements View.OnClickListener {
        private final AlertDialogBuilder builder;
        private final DialogInterface.OnClickListener listener;
        private final int which;

        ButtonListener(AlertDialogBuilder builder, DialogInterface.OnClickListener listener, int which) {
            this.builder = builder;
            this.listener = listener;
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            // A null listener is skipped but the dialog is still dismissed, so a button that has
            // only a text simply closes it.
            if (listener != null) {
                listener.onClick(builder.dialog, which);
            }
            builder.dialog.dismiss();
        }
    }

    public static class AlertDialogBuilder {
        public final Context context;
        public String title;
        public String message;
        public int messageColor;
        public boolean cancelable = true;
        public String positiveText;
        public DialogInterface.OnClickListener positiveListener;
        public String negativeText;
        public DialogInterface.OnClickListener negativeListener;
        public String actionText;
        public DialogInterface.OnClickListener actionListener;
        /**
         * Set by show() before the dialog appears; ButtonListener passes it to listeners and
         * dismisses it.
         */
        public AlertDialog2 dialog;

        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each setter looks the string up at once through the builder's context and returns the
         * builder for chaining. messageColor, cancelable and the action button have no setter and
         * are set through the public fields.
         */
        public AlertDialogBuilder setTitle(int titleId) {
            title = context.getString(titleId);
            return this;
        }

        public AlertDialogBuilder setMessage(int messageId) {
            message = context.getString(messageId);
            return this;
        }

        public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            positiveText = context.getString(textId);
            positiveListener = listener;
            return this;
        }

        public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            negativeText = context.getString(textId);
            negativeListener = listener;
            return this;
        }

        public AlertDialog2 show() {
            // The dialog is stored before show(), so the listeners find builder.dialog set once
            // the dialog is visible.
            dialog = new AlertDialog2(this);
            dialog.show();
            return dialog;
        }
    }
}
