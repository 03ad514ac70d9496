/*
 * Shows a non-cancellable dialog where the user rates an order in stars and writes a comment, then
 * posts the review. showDialog must run first, since it creates the presenter, progress HUD, views
 * and dialog that onClick and onResult use. Submitting shows the HUD and enqueues the request with
 * a callback built on the presenter, whose listener is this object; onResult then toasts the
 * outcome, closes the dialog on status "200" and hides the HUD.
 */
package com.alrino.blinklibrary.api;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.review.ReviewRequest;
import com.alrino.blinklibrary.models.review.ReviewResponse;
import com.alrino.blinklibrary.utilities.Constant;
import com.alrino.blinklibrary.utilities.Global;
import com.alrino.blinklibrary.utilities.Utility;

import java.util.LinkedHashMap;
import java.util.Objects;

public class ReviewDialog implements
        View.OnClickListener,
        BlinkApi.ResultListener {

    public Context context;

    public String orderId;

    public EditText commentInput;

    public AlertDialog dialog;

    public BlinkApi presenter;

    public KProgressHUD progressHud;

    public SimpleRatingBar ratingBar;

    /**
     * Maps whole-star ratings 0.0 to 5.0 to ARGB colors; keys are Doubles so the double from
     * Math.ceil boxes to an equal key.
     */
    public LinkedHashMap<Double, Integer> ratingColors = new LinkedHashMap<>();

    public ReviewDialog(Context context, String orderId) {
        this.context = context;
        this.orderId = orderId;

        initRatingColors();
    }
    public final void initRatingColors() {
        ratingColors.put(0.0, 0xFFB0B0B0);
        ratingColors.put(1.0, 0xFFC8403B);
        ratingColors.put(2.0, 0xFFEA8045);
        ratingColors.put(3.0, 0xFFF3B64F);
        ratingColors.put(4.0, 0xFFA9C24F);
        ratingColors.put(5.0, 0xFF749E3C);
    }
    public void showDialog() {

        presenter = new BlinkApi();
        presenter.listener = this;

        // Setup progress hud
        progressHud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel(context.getString(R.string.please_wait))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        View promptView = LayoutInflater.from(context).inflate(R.layout.dialog_order_review, null);
        commentInput = promptView.findViewById(R.id.editText_comment);
        ratingBar = promptView.findViewById(R.id.rating_bar);

        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // Ratings below one star are pushed back up to 1.
                if (rating < 1f){
                    simpleRatingBar.setRating(1f);
                }

                // The color follows the rating rounded up: 3.5 stars gives Math.ceil 4.0, so
                // border and fill both take the 4.0 entry.
                simpleRatingBar.setBorderColor(ratingColors.get(Math.ceil(simpleRatingBar.getRating())));
                simpleRatingBar.setFillColor(ratingColors.get(Math.ceil(simpleRatingBar.getRating())));
            }
        });

        promptView.findViewById(R.id.btn_skip).setOnClickListener(this);
        promptView.findViewById(R.id.btn_submit).setOnClickListener(this);

        // With cancel turned off, the skip button and a successful submit are the only paths that
        // dismiss the dialog.
        dialog = new AlertDialog.Builder(context)
                .setView(promptView)
                .setCancelable(false)
                .create();

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.btn_skip) {
            // Throws NullPointerException if showDialog has not run, since presenter is only set
            // there.
            Objects.requireNonNull(presenter);
            dialog.dismiss();

        } else if (viewId == R.id.btn_submit) {

            if (ratingBar.getRating() <= 0) {
                Toast.makeText(context, "Please add rating", Toast.LENGTH_SHORT).show();
            }
            else {
                progressHud.show();

                // Only the comment and overall rating come from the dialog; the order id comes
                // from the constructor, the other ids from Global, and the remaining scores are
                // sent as 0.
                ReviewRequest request = new ReviewRequest();
                request.setOrder_id(orderId);
                request.setComment(commentInput.getText().toString());
                request.setOverall(ratingBar.getRating());
                request.setText("");
                request.setFood(0);
                request.setLookandfeel(0);
                request.setService(0);
                request.setRestId(Global.REST_ID);
                request.setRestbrId(Global.getSelectedBranchId());
                request.setType(0);

                Objects.requireNonNull(presenter);
                ApiService apiService = ApiClient.getApiService();
                // The unauthenticated call is built only to derive the authentication header
                apiService.postReview(Utility.getAuthentication(apiService.postReview("", request).request()), request)
                        .enqueue(new ReviewCallback(presenter));
            }
        }
    }

    @Override
    public void onResult(int code, Object result) {
        try {
            switch (code){
                case 23 :
                    // Code 23 carries a ReviewResponse; its message is always shown, but the
                    // dialog closes only when status equals "200" ignoring case, so a failed
                    // submit stays open for another try.
                    ReviewResponse response = (ReviewResponse) result;
                    Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();

                    if (response.getStatus().equalsIgnoreCase("200")){
                        dialog.dismiss();
                    }
                    break;

                case 0 :
                    // Code 0 carries a String message that is shown as it is.
                    Toast.makeText(context, (String) result, Toast.LENGTH_SHORT).show();
                    break;
            }
        }catch (Exception e){
            // Any failure in the switch, such as a wrong cast or a null status, shows the generic
            // error text instead.
            Toast.makeText(context, Constant.CATCH_ERROR, Toast.LENGTH_SHORT).show();
        }

        // The HUD is hidden for every code, including ones the switch ignores, so it does not stay
        // up once a result arrives.
        progressHud.dismiss();
    }
}
