// Stand-in for Google Pay's TransactionInfo (com.google.android.gms:play-services-wallet, not served).
package com.google.android.gms.wallet;

/**
 * The status is ignored and never stored, unlike Google Pay's builder, which keeps it for
 * getTotalPriceStatus.
 */
public class TransactionInfo {
    private String totalPrice;
    private String currencyCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public static class Builder {
        private final TransactionInfo info = new TransactionInfo();

        public Builder setTotalPriceStatus(int status) {
            return this;
        }

        public Builder setTotalPrice(String price) {
            info.totalPrice = price;
            return this;
        }

        public Builder setCurrencyCode(String code) {
            info.currencyCode = code;
            return this;
        }

        public TransactionInfo build() {
            return info;
        }
    }
}
