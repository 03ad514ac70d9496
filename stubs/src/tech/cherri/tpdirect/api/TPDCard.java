// Stand-in for the TapPay SDK (tech.cherri.tpdirect), which no registry serves.
package tech.cherri.tpdirect.api;

/** Card networks and authentication methods a merchant accepts. */
public class TPDCard {

    public enum CardType {
        Visa, MasterCard, JCB, AmericanExpress
    }

    public enum AuthMethod {
        PanOnly, Cryptogram3DS
    }
}
