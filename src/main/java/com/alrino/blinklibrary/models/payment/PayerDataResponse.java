/*
 * Mutable holder for the reply to a payer-data request, with merchant, result, session and version
 * kept as plain strings and not checked.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class PayerDataResponse {
    /**
     * Gson fills this field from the JSON key "url:merchant/{merchantId}", which cannot be used as
     * a Java identifier.
     */
    @SerializedName("url:merchant/{merchantId}")
    private String merchant;

    private String result;

    private String session;

    private String version;

    public String getMerchant ()
    {
        return merchant;
    }

    public String getResult ()
    {
        return result;
    }

    public String getSession ()
    {
        return session;
    }

    public String getVersion ()
    {
        return version;
    }

    public void setMerchant (String merchant)
    {
        this.merchant = merchant;
    }

    public void setResult (String result)
    {
        this.result = result;
    }

    public void setSession (String session)
    {
        this.session = session;
    }

    public void setVersion (String version)
    {
        this.version = version;
    }

    @Override
    public String toString()
    {
        // Only session and version are printed; merchant and result are left out.
        return "ClassPojo [session = "+session+", version = "+version+"]";
    }
}
