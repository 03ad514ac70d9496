// Stand-in for CCAvenue's PaymentOptions activity (mumbai.dev.sdkdubai, not served): answers the order it is given, declined unless a test approves.
package mumbai.dev.sdkdubai;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PaymentOptions extends Activity {

    private static boolean approving = false;

    /** Billing stand-in: payments are declined until a test calls this with true. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no payment page and finishes at once, unlike CCAvenue's activity, where the payer
        // enters payment details.
        MerchantDetails merchant = (MerchantDetails) getIntent().getSerializableExtra("merchant");
        BillingAddress billing = (BillingAddress) getIntent().getSerializableExtra("billing");
        JSONObject response = new JSONObject();
        try {
            response.put("order_id", merchant == null ? "" : merchant.getOrder_id());
            response.put("amount", merchant == null ? "" : merchant.getAmount());
            response.put("currency", merchant == null ? "" : merchant.getCurrency());
            response.put("billing_name", billing == null ? "" : billing.getName());
            if (approving && merchant != null) {
                response.put("order_status", "Success");
                response.put("status_code", "00");
                response.put("status_message", "Approved");
                response.put("tracking_id", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
            } else {
                response.put("order_status", "Failure");
                response.put("status_code", "51");
                response.put("status_message", "Declined");
                response.put("failure_message", "Transaction declined");
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        CustomModel.getInstance().changeState(response.toString());
        finish();
    }
}
