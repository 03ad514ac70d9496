/*
 * Mutable holder for a payer-data request: an operation string, a device with its browser, and a
 * source of funds that nests provided, card and expiry. A caller builds it from the bottom up: an
 * Expiry goes into a Card, the Card into Provided, and Provided into SourceOfFunds, which is set
 * on this object together with a Device. Nothing is validated or defaulted, so any part left unset
 * stays null. The toString of each level embeds the toString of the level below.
 */
package com.alrino.blinklibrary.models.payment;

public class PayerDataRequest {
    /**
     * Operation name sent with the request; the class puts no limit on its value.
     */
    private String apiOperation;

    private Device device;

    private SourceOfFunds sourceOfFunds;

    public String getApiOperation ()
    {
        return apiOperation;
    }

    public Device getDevice ()
    {
        return device;
    }

    public SourceOfFunds getSourceOfFunds ()
    {
        return sourceOfFunds;
    }

    public void setApiOperation (String apiOperation)
    {
        this.apiOperation = apiOperation;
    }

    public void setDevice (Device device)
    {
        this.device = device;
    }

    public void setSourceOfFunds (SourceOfFunds sourceOfFunds)
    {
        this.sourceOfFunds = sourceOfFunds;
    }

    @Override
    public String toString()
    {
        // Each nested type prints its own fields, so this string shows the whole tree, and any
        // unset branch appears as null.
        return "ClassPojo [sourceOfFunds = "+sourceOfFunds+", device = "+device+", apiOperation = "+apiOperation+"]";
    }

    /**
     * Card expiry held as two separate strings; no format or range is checked, so month and year
     * hold whatever the caller sets.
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

        public void setMonth(String month) {
            this.month = month;
        }

        public void setYear(String year) {
            this.year = year;
        }

        @Override
        public String toString() {
            return "ClassPojo [month = " + month + ", year = " + year + "]";
        }
    }

    /**
     * Card details are held as strings, so leading zeros in the number or security code are kept
     * as given.
     */
    public static class Card {
        private Expiry expiry;

        private String nameOnCard;

        private String number;

        private String securityCode;

        public Expiry getExpiry() {
            return expiry;
        }

        public String getNameOnCard() {
            return nameOnCard;
        }

        public String getNumber() {
            return number;
        }

        public String getSecurityCode() {
            return securityCode;
        }

        public void setExpiry(Expiry expiry) {
            this.expiry = expiry;
        }

        public void setNameOnCard(String nameOnCard) {
            this.nameOnCard = nameOnCard;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setSecurityCode(String securityCode) {
            this.securityCode = securityCode;
        }

        @Override
        public String toString() {
            return "ClassPojo [securityCode = " + securityCode + ", nameOnCard = " + nameOnCard + ", number = " + number + ", expiry = " + expiry + "]";
        }
    }

    /**
     * Single-field wrapper that places the card one level under the source of funds.
     */
    public static class Provided {
        private Card card;

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        @Override
        public String toString() {
            return "ClassPojo [card = " + card + "]";
        }
    }


    public static class SourceOfFunds {
        private Provided provided;

        public Provided getProvided() {
            return provided;
        }

        public void setProvided(Provided provided) {
            this.provided = provided;
        }

        @Override
        public String toString() {
            return "ClassPojo [provided = " + provided + "]";
        }
    }



    /**
     * Device description that holds only a browser string.
     */
    public static class Device {
        private String browser;

        public String getBrowser() {
            return browser;
        }

        public void setBrowser(String browser) {
            this.browser = browser;
        }

        @Override
        public String toString() {
            return "ClassPojo [browser = " + browser + "]";
        }
    }
}
