/*
 * Carries a wallet top-up request as seven String fields, each with a plain getter and setter,
 * filled in by the caller and never validated here; all start as null.
 */
package com.alrino.blinklibrary.models.wallet;

public class WalletTopUpRequest
{
    private String amount;

    private String payment_method;

    private String payment_ref_id;

    /**
     * Stored as a single String, so a structured payment response must be turned into text before
     * it is set.
     */
    private String payment_response;

    private String secure_hash;

    private String time;

    private String userId;


    public String getAmount ()
    {
        return amount;
    }

    public String getPayment_method ()
    {
        return payment_method;
    }

    public String getPayment_ref_id ()
    {
        return payment_ref_id;
    }

    public String getPayment_response ()
    {
        return payment_response;
    }

    public String getSecure_hash ()
    {
        return secure_hash;
    }

    public String getTime ()
    {
        return time;
    }

    public String getUserId ()
    {
        return userId;
    }

    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public void setPayment_method (String payment_method)
    {
        this.payment_method = payment_method;
    }

    public void setPayment_ref_id (String payment_ref_id)
    {
        this.payment_ref_id = payment_ref_id;
    }

    public void setPayment_response (String payment_response)
    {
        this.payment_response = payment_response;
    }

    public void setSecure_hash (String secure_hash)
    {
        this.secure_hash = secure_hash;
    }

    public void setTime (String time)
    {
        this.time = time;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    /**
     * Shows amount, payment_ref_id, time and userId, leaving out payment_method, payment_response
     * and secure_hash; a null field prints as the word null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [amount = "+amount+", payment_ref_id = "+payment_ref_id+", time = "+time+", userId = "+userId+"]";
    }
}
