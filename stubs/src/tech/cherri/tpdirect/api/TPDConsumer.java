// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

/** What Google Pay asks the payer for. */
public class TPDConsumer {

    private boolean phoneNumberRequired;
    private boolean shippingAddressRequired;
    private boolean emailRequired;

    public void setPhoneNumberRequired(boolean phoneNumberRequired) {
        this.phoneNumberRequired = phoneNumberRequired;
    }

    public void setShippingAddressRequired(boolean shippingAddressRequired) {
        this.shippingAddressRequired = shippingAddressRequired;
    }

    public void setEmailRequired(boolean emailRequired) {
        this.emailRequired = emailRequired;
    }
}
