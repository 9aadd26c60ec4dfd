/*
 * Holds an order's id, amount and currency code. The constructor is private, so an Order can only
 * be created through the nested Builder, and it has getters but no setters.
 */
package com.rallelio.merchant;

import androidx.annotation.NonNull;

public class Order {
    private long amount;
    private String currencyCode;
    @NonNull private String orderId;

    // region Getters

    public long getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    @NonNull
    public String getId() {
        return orderId;
    }

    // endregion

    // region Object

    private Order(Builder builder) {
        orderId = builder.orderId;
        amount = builder.amount;
        currencyCode = builder.currencyCode;
    }

    // endregion

    // region Builder

    public static class Builder {

        /**
         * These defaults apply when a setter is not called: amount 0 and currency "USD".
         * setCurrencyCode(null) replaces the default with null.
         */
        private long amount = 0;
        private String currencyCode = "USD";
        @NonNull private String orderId;

        /**
         * The id is the only required value, so it is the constructor argument; the setters return
         * this so calls can chain, for example new Builder("A1").setAmount(500).build().
         */
        public Builder(@NonNull String orderId) {
            this.orderId = orderId;
        }

        /**
         * Each call returns a new Order that copies the builder's current values, so one builder
         * can produce several orders.
         */
        public Order build() {
            return new Order(this);
        }

        public Builder setAmount(long amount) {
            this.amount = amount;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
            return this;
        }
    }

    // endregion
}
