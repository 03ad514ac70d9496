// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

import tech.cherri.tpdirect.callback.TPDCardGetPrimeSuccessCallback;
import tech.cherri.tpdirect.callback.TPDGetPrimeFailureCallback;

/**
 * Card networks and authentication methods a merchant accepts, and the card form's prime: declined
 * unless a test approves (TPDForm.setApproving).
 */
public class TPDCard {

    private TPDForm form;
    private TPDCardGetPrimeSuccessCallback successCallback;
    private TPDGetPrimeFailureCallback failureCallback;

    public static TPDCard setup(TPDForm form) {
        TPDCard card = new TPDCard();
        card.form = form;
        return card;
    }

    public TPDCard onSuccessCallback(TPDCardGetPrimeSuccessCallback callback) {
        successCallback = callback;
        return this;
    }

    public TPDCard onFailureCallback(TPDGetPrimeFailureCallback callback) {
        failureCallback = callback;
        return this;
    }

    /** Makes a prime of the card in the form and answers through the callbacks. */
    public void getPrime() {
        form.issuePrime(successCallback, failureCallback);
    }

    public enum CardType {
        Visa, MasterCard, JCB, AmericanExpress
    }

    public enum AuthMethod {
        PanOnly, Cryptogram3DS
    }
}
