// Stand-in for TapPay's TPDCardGetPrimeSuccessCallback (tech.cherri:tpdirect, not served).
package tech.cherri.tpdirect.callback;

import tech.cherri.tpdirect.callback.dto.TPDCardInfoDto;
import tech.cherri.tpdirect.callback.dto.TPDMerchantReferenceInfoDto;

public interface TPDCardGetPrimeSuccessCallback {
    void onSuccess(String prime, TPDCardInfoDto cardInfo, String cardIdentifier, TPDMerchantReferenceInfoDto merchantReferenceInfo);
}
