// Stand-in for TapPay's TPDGetPrimeFailureCallback (tech.cherri:tpdirect, not served).
package tech.cherri.tpdirect.callback;

public interface TPDGetPrimeFailureCallback {
    void onFailure(int errorCode, String message);
}
