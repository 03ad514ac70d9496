// Stand-in for CCAvenue's MerchantDetails (mumbai.dev.sdkdubai, not served): the order the payment page charges.
package mumbai.dev.sdkdubai;

import java.io.Serializable;

public class MerchantDetails implements Serializable {
    private String access_code, merchant_id, currency, amount, redirect_url, cancel_url, rsa_url;
    private String order_id, customer_id, promo_code, add1, add2, add3, add4, add5;
    private boolean CCAvenue_promo, show_addr;

    public void setAccess_code(String v) { access_code = v; }
    public void setMerchant_id(String v) { merchant_id = v; }
    public void setCurrency(String v) { currency = v; }
    public void setAmount(String v) { amount = v; }
    public void setRedirect_url(String v) { redirect_url = v; }
    public void setCancel_url(String v) { cancel_url = v; }
    public void setRsa_url(String v) { rsa_url = v; }
    public void setOrder_id(String v) { order_id = v; }
    public void setCustomer_id(String v) { customer_id = v; }
    public void setPromo_code(String v) { promo_code = v; }
    public void setAdd1(String v) { add1 = v; }
    public void setAdd2(String v) { add2 = v; }
    public void setAdd3(String v) { add3 = v; }
    public void setAdd4(String v) { add4 = v; }
    public void setAdd5(String v) { add5 = v; }
    public void setCCAvenue_promo(boolean v) { CCAvenue_promo = v; }
    public void setShow_addr(boolean v) { show_addr = v; }

    public String getOrder_id() { return order_id; }
    public String getAmount() { return amount; }
    public String getCurrency() { return currency; }
}
