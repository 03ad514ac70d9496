/*
 * Mutable holder for a process-result reply. A 3-D Secure block appears twice, once at the top
 * level and once inside response; both use the DSecure type, and Gson maps both to the key
 * "3DSecure". A 3DSecureId string and a merchant string sit beside them. DSecure leads to
 * AuthenticationRedirect and then to Simple, whose htmlBodyContent string is the deepest value.
 * All nested types are non-static inner classes, and fields absent from the reply stay null.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class ProcessResultResponse {
    private Response response;

    /**
     * The key "3DSecureId" starts with a digit, so SerializedName maps it onto a legal field name.
     */
    @SerializedName("3DSecureId")
    private String dSecureId;

    private String merchant;

    /**
     * Top-level copy of the block; Response holds its own separate DSecure field under the same
     * key.
     */
    @SerializedName("3DSecure")
    private DSecure dSecure;

    public DSecure get3DSecure() {
        return dSecure;
    }

    /**
     * Returns the value mapped from "3DSecureId"; the getter name keeps the digit form while the
     * field is named dSecureId.
     */
    public String get3DSecureId() {
        return dSecureId;
    }

    public String getMerchant() {
        return merchant;
    }

    public Response getResponse() {
        return response;
    }

    public void set3DSecure(DSecure dSecure) {
        this.dSecure = dSecure;
    }

    public void set3DSecureId(String dSecureId) {
        this.dSecureId = dSecureId;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        // Prints both the top-level block and, through response, the nested one.
        return "ClassPojo [response = " + response + ", 3DSecureId = " + dSecureId + ", merchant = " + merchant + ", 3DSecure = " + dSecure + "]";
    }

    /**
     * Innermost holder; its one string carries HTML body content, which is not parsed here.
     */
    public class Simple {
        private String htmlBodyContent;

        public String getHtmlBodyContent() {
            return htmlBodyContent;
        }

        public void setHtmlBodyContent(String htmlBodyContent) {
            this.htmlBodyContent = htmlBodyContent;
        }

        @Override
        public String toString() {
            return "ClassPojo [htmlBodyContent = " + htmlBodyContent + "]";
        }
    }

    /**
     * Wrapper whose only role is to link DSecure to its Simple content.
     */
    public class AuthenticationRedirect {
        private Simple simple;

        public Simple getSimple() {
            return simple;
        }

        public void setSimple(Simple simple) {
            this.simple = simple;
        }

        @Override
        public String toString() {
            return "ClassPojo [simple = " + simple + "]";
        }
    }

    /**
     * Result fields of the 3-D Secure step, all kept as strings, plus the redirect tree.
     */
    public class DSecure {
        private String summaryStatus;

        private String acsEci;

        private String xid;

        private String authenticationToken;

        private AuthenticationRedirect authenticationRedirect;

        private String gatewayCode;

        private String paResStatus;

        public String getAcsEci() {
            return acsEci;
        }

        public AuthenticationRedirect getAuthenticationRedirect() {
            return authenticationRedirect;
        }

        public String getAuthenticationToken() {
            return authenticationToken;
        }

        public String getGatewayCode() {
            return gatewayCode;
        }

        public String getPaResStatus() {
            return paResStatus;
        }

        public String getSummaryStatus() {
            return summaryStatus;
        }

        public String getXid() {
            return xid;
        }

        public void setAcsEci(String acsEci) {
            this.acsEci = acsEci;
        }

        public void setAuthenticationRedirect(AuthenticationRedirect authenticationRedirect) {
            this.authenticationRedirect = authenticationRedirect;
        }

        public void setAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
        }

        public void setGatewayCode(String gatewayCode) {
            this.gatewayCode = gatewayCode;
        }

        public void setPaResStatus(String paResStatus) {
            this.paResStatus = paResStatus;
        }

        public void setSummaryStatus(String summaryStatus) {
            this.summaryStatus = summaryStatus;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }

        @Override
        public String toString() {
            // gatewayCode and paResStatus are not printed, although they have accessors.
            return "ClassPojo [summaryStatus = " + summaryStatus + ", acsEci = " + acsEci + ", xid = " + xid + ", authenticationToken = " + authenticationToken + ", authenticationRedirect = " + authenticationRedirect + "]";
        }
    }

    /**
     * Holds the gateway recommendation string and a 3-D Secure block of its own.
     */
    public class Response {
        private String gatewayRecommendation;

        @SerializedName("3DSecure")
        private DSecure dSecure;

        public DSecure get3DSecure() {
            return dSecure;
        }

        public String getGatewayRecommendation() {
            return gatewayRecommendation;
        }

        public void set3DSecure(DSecure dSecure) {
            this.dSecure = dSecure;
        }

        public void setGatewayRecommendation(String gatewayRecommendation) {
            this.gatewayRecommendation = gatewayRecommendation;
        }

        @Override
        public String toString() {
            // Only the 3-D Secure block is printed; gatewayRecommendation is left out.
            return "ClassPojo [3DSecure = " + dSecure + "]";
        }
    }
}
