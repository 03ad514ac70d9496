// Stand-in for TapPay's TPDForm (tech.cherri:tpdirect, not served): the card entry view whose fields a prime is made from.
package tech.cherri.tpdirect.api;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

import tech.cherri.tpdirect.callback.TPDCardGetPrimeSuccessCallback;
import tech.cherri.tpdirect.callback.TPDGetPrimeFailureCallback;
import tech.cherri.tpdirect.callback.dto.TPDCardInfoDto;
import tech.cherri.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;

public class TPDForm extends LinearLayout {

    /** TapPay's code for a card the issuer refuses. */
    public static final int DECLINED = 10005;

    private static boolean approving = false;

    public final EditText cardNumber;
    public final EditText dueDate;
    public final EditText ccv;

    /** Billing stand-in: primes are refused until a test calls this with true. */
    public static void setApproving(boolean approve) {
        approving = approve;
    }

    public TPDForm(Context context) {
        this(context, null);
    }

    public TPDForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        cardNumber = field(context, "Card number");
        dueDate = field(context, "MM/YY");
        ccv = field(context, "CCV");
    }

    private EditText field(Context context, String hint) {
        EditText editText = new EditText(context);
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(editText);
        return editText;
    }

    /**
     * Decides locally in this stub, with no call to TapPay's server as the real SDK makes. A
     * number under 12 digits, a due date that is not two parts split by one slash, or a CCV under
     * 3 characters fails with 88003.
     */
    void issuePrime(TPDCardGetPrimeSuccessCallback success, TPDGetPrimeFailureCallback failure) {
        String number = cardNumber.getText().toString().replace(" ", "");
        String[] due = dueDate.getText().toString().split("/");
        if (number.length() < 12 || due.length != 2 || ccv.getText().length() < 3) {
            if (failure != null) failure.onFailure(88003, "Invalid card information");
        } else if (!approving) {
            if (failure != null) failure.onFailure(DECLINED, "Card declined");
        } else if (success != null) {
            success.onSuccess("prime_" + UUID.randomUUID().toString().replace("-", ""),
                    new TPDCardInfoDto(),
                    "card_" + number.substring(number.length() - 4), new TPDMerchantReferenceInfoDto());
        }
    }
}
