/*
 * Reads a reply as nested classes: an HTML body string under 3DSecure, authenticationRedirect and
 * simple, and a gateway recommendation under response. The HTML is reached through
 * get3DSecure().getAuthenticationRedirect().getSimple().getHtmlBodyContent(), and any level may be
 * null.
 */
package com.alrino.blinklibrary.models.payment;

import com.google.gson.annotations.SerializedName;

public class ConfirmDetailResponse {
    /**
     * Gson fills this field from the JSON key 3DSecure.
     */
    @SerializedName("3DSecure")
    private DSecure dSecure;

    private Response response;

    public DSecure get3DSecure() {
        return dSecure;
    }

    public Response getResponse() {
        return response;
    }

    public static class DSecure {
        private AuthenticationRedirect authenticationRedirect;

        public AuthenticationRedirect getAuthenticationRedirect() {
            return authenticationRedirect;
        }
    }

    public static class AuthenticationRedirect {
        private Simple simple;

        public Simple getSimple() {
            return simple;
        }
    }

    public static class Simple {
        /**
         * The body content is kept as raw text.
         */
        private String htmlBodyContent;

        public String getHtmlBodyContent() {
            return htmlBodyContent;
        }
    }

    public static class Response {
        private String gatewayRecommendation;

        public String getGatewayRecommendation() {
            return gatewayRecommendation;
        }
    }
}
