/*
 * Mutable request body that pairs an operation string with a 3-D Secure block carrying one paRes
 * string.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class ProcessResultRequest {
    /**
     * Gson maps this field to the key "3DSecure", because a Java field name cannot start with a
     * digit.
     */
    @SerializedName("3DSecure")
    private DSecure dSecure;

    private String apiOperation;

    /**
     * The accessors are named get3DSecure and set3DSecure rather than after the field dSecure.
     */
    public DSecure get3DSecure ()
    {
        return dSecure;
    }

    public String getApiOperation ()
    {
        return apiOperation;
    }

    public void set3DSecure (DSecure dSecure)
    {
        this.dSecure = dSecure;
    }

    public void setApiOperation (String apiOperation)
    {
        this.apiOperation = apiOperation;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [3DSecure = "+dSecure+", apiOperation = "+apiOperation+"]";
    }

    /**
     * Static nested type, so it can be built without a ProcessResultRequest instance.
     */
    public static class DSecure
    {
        private String paRes;

        public String getPaRes ()
        {
            return paRes;
        }

        public void setPaRes (String paRes)
        {
            this.paRes = paRes;
        }

        @Override
        public String toString()
        {
            return "ClassPojo [paRes = "+paRes+"]";
        }
    }
}
