// Stand-in for TapPay's TPDMerchantReferenceInfoDto (tech.cherri:tpdirect, not served).
package tech.cherri.tpdirect.callback.dto;

public class TPDMerchantReferenceInfoDto {
}
