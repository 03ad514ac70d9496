/*
 * Holds a payment-method reply nested as response, then data, where Data keeps one string flag per
 * payment method and Response adds a message and a status string. getPaymentMethods combines those
 * flags with the comma-separated gateway list of the restaurant read from Global. A method's code
 * is returned only when the restaurant lists that gateway and the method's flag is "1".
 */
package com.alrino.blinklibrary.models.payment;

import android.text.TextUtils;

import com.alrino.blinklibrary.utilities.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PaymentMethodResponse {
    public class Data {
        /**
         * getPaymentMethods reads each flag with equalsIgnoreCase("1"), so any other value, such
         * as "0", leaves that method out.
         */
        private String card;

        private String checkout;

        private String device;

        private String easypaisa;

        private String id;

        private String jazzcash;

        private String pay2m;

        private String qpay;

        private String simsim;

        public String getCard() {
            return card;
        }

        public String getCheckout() {
            return checkout;
        }

        public String getDevice() {
            return device;
        }

        public String getEasypaise() {
            return easypaisa;
        }

        public String getId() {
            return id;
        }

        public String getJazzcash() {
            return jazzcash;
        }

        public String getPay2m() {
            return pay2m;
        }

        /**
         * Builds the list of method codes. It always starts with 0, then appends card -4, jazzcash
         * -1, easypaisa -2, simsim -3, checkout -5, pay2m -6 and qpay -7 in that fixed order. For
         * example, gateways "card,jazzcash" with card "1" and jazzcash "0" give [0, -4].
         */
        public ArrayList<Integer> getPaymentMethods() {
            ArrayList<Integer> paymentIds = new ArrayList<>();
            paymentIds.add(0);

            // A missing restaurant or an empty gateway string skips every check and returns just
            // [0].
            if (Global.getRestaurant() != null && !TextUtils.isEmpty(Global.getRestaurant().getPayment_gateway())) {
                try {
                    // Tokens are matched exactly, with no trimming or case folding. For example,
                    // "card, jazzcash" yields the token " jazzcash", which does not match.
                    List paymentGateways = Arrays.asList(Global.getRestaurant().getPayment_gateway().split(","));

                    if (paymentGateways.contains("card")) {
                        // The gateway list is checked before the flag, so a null flag throws only
                        // when its gateway is listed.
                        if (card.equalsIgnoreCase("1")) {
                            paymentIds.add(-4);
                        }
                    }

                    if (paymentGateways.contains("jazzcash")) {
                        if (jazzcash.equalsIgnoreCase("1")) {
                            paymentIds.add(-1);
                        }
                    }

                    if (paymentGateways.contains("easypaisa")) {
                        if (easypaisa.equalsIgnoreCase("1")) {
                            paymentIds.add(-2);
                        }
                    }

                    if (paymentGateways.contains("simsim")) {
                        if (simsim.equalsIgnoreCase("1")) {
                            paymentIds.add(-3);
                        }
                    }

                    if (paymentGateways.contains("checkout")) {
                        if (checkout.equalsIgnoreCase("1")) {
                            paymentIds.add(-5);
                        }
                    }

                    if (paymentGateways.contains("pay2m")) {
                        if (pay2m.equalsIgnoreCase("1")) {
                            paymentIds.add(-6);
                        }
                    }

                    if (paymentGateways.contains("qpay")) {
                        if (qpay.equalsIgnoreCase("1")) {
                            paymentIds.add(-7);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception, such as a null flag for a listed gateway, discards the codes
                    // already added and falls back to [0], so one bad flag hides every method.
                    paymentIds = new ArrayList<>();
                    paymentIds.add(0);
                }
            }

            return paymentIds;
        }

        public String getQpay() {
            return qpay;
        }

        public String getSimsim() {
            return simsim;
        }

        public void setCard(String card) {
            this.card = card;
        }

        public void setCheckout(String checkout) {
            this.checkout = checkout;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public void setEasypaise(String easypaisa) {
            this.easypaisa = easypaisa;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJazzcash(String jazzcash) {
            this.jazzcash = jazzcash;
        }

        public void setPay2m(String pay2m) {
            this.pay2m = pay2m;
        }

        public void setQpay(String qpay) {
            this.qpay = qpay;
        }

        public void setSimsim(String simsim) {
            this.simsim = simsim;
        }
    }

    public class Response {
        private Data data;

        private String msg;

        private String status;

        public Data getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        @Override
        public String toString() {
            // Data has no toString of its own, so data prints in Object's default form.
            return "ClassPojo [msg = " + msg + ", data = " + data + ", status = " + status + "]";
        }
    }

    private Response response;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "ClassPojo [response = " + response + "]";
    }
}
