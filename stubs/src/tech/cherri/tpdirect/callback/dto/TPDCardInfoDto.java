// Stand-in for TapPay's TPDCardInfoDto (tech.cherri:tpdirect, not served): what is known of the card behind a prime.
package tech.cherri.tpdirect.callback.dto;

public class TPDCardInfoDto {
    private final String binCode;
    private final String lastFour;

    public TPDCardInfoDto(String binCode, String lastFour) {
        this.binCode = binCode;
        this.lastFour = lastFour;
    }

    public String getBincode() {
        return binCode;
    }

    public String getLastFour() {
        return lastFour;
    }
}
