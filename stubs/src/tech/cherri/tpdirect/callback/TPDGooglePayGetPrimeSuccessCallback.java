// Stand-in for TapPay's TPDGooglePayGetPrimeSuccessCallback (tech.cherri:tpdirect, not served).
package tech.cherri.tpdirect.callback;

import tech.cherri.tpdirect.callback.dto.TPDCardInfoDto;
import tech.cherri.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;

public interface TPDGooglePayGetPrimeSuccessCallback {
    void onSuccess(String prime, TPDCardInfoDto cardInfo, TPDMerchantReferenceInfoDto merchantReferenceInfo);
}
