/*
 * Pairs a PaymentResponse with two strings, cash and key, in one Serializable holder.
 */
package com.dralefen.myrider.models.payment;

import java.io.Serializable;

public class CardListResponse implements Serializable {
    public String cash;
    public PaymentResponse paymentResponse;
    public String key;

    /**
     * Parameter order is paymentResponse, cash, key, which differs from the field order. There is
     * no no-argument constructor, so every instance is built through this one.
     */
    public CardListResponse(PaymentResponse paymentResponse, String cash, String key) {
        this.paymentResponse = paymentResponse;
        this.cash = cash;
        this.key = key;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public PaymentResponse getPaymentResponse() {
        return paymentResponse;
    }

    public void setPaymentResponse(PaymentResponse paymentResponse) {
        this.paymentResponse = paymentResponse;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
