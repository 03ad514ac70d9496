/*
 * Models an authorize reply as a tree of nested classes holding a result string, the card behind
 * sourceOfFunds, a gateway code and a transaction receipt. Card details are reached as
 * getSourceOfFunds().getProvided().getCard(), and the expiry sits one level deeper through
 * getExpiry().
 */
package com.alrino.blinklibrary.models.payment;

public class AuthorizeResponse {
    private String result;

    private SourceOfFunds sourceOfFunds;

    /**
     * Each getter returns null for a part that was never filled, so chained reads need a null
     * check at every level.
     */
    private Response response;

    private Transaction transaction;

    public String getResult() {
        return result;
    }

    public SourceOfFunds getSourceOfFunds() {
        return sourceOfFunds;
    }

    public Response getResponse() {
        return response;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public static class SourceOfFunds {
        private Provided provided;

        public Provided getProvided() {
            return provided;
        }
    }

    public static class Provided {
        private Card card;

        public Card getCard() {
            return card;
        }
    }

    public static class Card {
        private String brand;

        /**
         * The card number is a plain string kept as received, with no masking or formatting done
         * here.
         */
        private String number;

        private String fundingMethod;

        private String issuer;

        private String scheme;

        private Expiry expiry;

        public String getBrand() {
            return brand;
        }

        public String getNumber() {
            return number;
        }

        public String getFundingMethod() {
            return fundingMethod;
        }

        public String getIssuer() {
            return issuer;
        }

        public String getScheme() {
            return scheme;
        }

        public Expiry getExpiry() {
            return expiry;
        }
    }

    /**
     * Month and year are separate strings, so combining values such as "05" and "27" into one
     * expiry is the caller's job.
     */
    public static class Expiry {
        private String month;

        private String year;

        public String getMonth() {
            return month;
        }

        public String getYear() {
            return year;
        }
    }

    /**
     * The gateway code is the only value read from this part.
     */
    public static class Response {
        private String gatewayCode;

        public String getGatewayCode() {
            return gatewayCode;
        }
    }

    public static class Transaction {
        private String receipt;

        public String getReceipt() {
            return receipt;
        }
    }
}
