/*
 * Carries the values of a wallet-sharing request as Strings behind getters and setters, with
 * nothing checked or converted, so every field stays null until set.
 */
package com.alrino.blinklibrary.models.wallet;

public class WalletSharingRequest
{
    /**
     * Held as text, so any check that the amount is a valid number falls to the code that sets or
     * reads it.
     */
    private String amount;

    private String from;

    private String secure_hash;

    private String time;

    private String to;

    private String userId;

    public String getAmount ()
    {
        return amount;
    }

    public String getFrom ()
    {
        return from;
    }

    public String getSecure_hash ()
    {
        return secure_hash;
    }

    public String getTime ()
    {
        return time;
    }

    public String getTo ()
    {
        return to;
    }


    public String getUserId ()
    {
        return userId;
    }


    public void setAmount (String amount)
    {
        this.amount = amount;
    }

    public void setFrom (String from)
    {
        this.from = from;
    }

    public void setSecure_hash (String secure_hash)
    {
        this.secure_hash = secure_hash;
    }

    public void setTime (String time)
    {
        this.time = time;
    }

    public void setTo (String to)
    {
        this.to = to;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    /**
     * Prints only amount, from and to; secure_hash, time and userId are left out, so two requests
     * differing only in those print alike.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [amount = "+amount+", from = "+from+", to = "+to+"]";
    }
}
