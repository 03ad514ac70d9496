// Stand-in for TapPay's TPDCardInfoDto (tech.cherri:tpdirect, not served): what is known of the card behind a prime.
package tech.cherri.tpdirect.callback.dto;

public class TPDCardInfoDto {
}
