// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

public class TPDMerchant {

    private String merchantName;
    private TPDCard.CardType[] supportedNetworks;
    private TPDCard.AuthMethod[] supportedAuthMethods;

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setSupportedNetworks(TPDCard.CardType[] supportedNetworks) {
        this.supportedNetworks = supportedNetworks;
    }

    public void setSupportedAuthMethods(TPDCard.AuthMethod[] supportedAuthMethods) {
        this.supportedAuthMethods = supportedAuthMethods;
    }
}
