/*
 * Gson fills data from the "data" key. It is Serializable because a saved card that holds it is
 * passed between screens as an Intent extra.
 */
package com.dralefen.myrider.models.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of Paystack's transaction verify call.
 */
public class PaymentResponse implements Serializable {
    @SerializedName("data")
    private Data data;

    public PaymentResponse() {
    }

    public Data getData() {
        return data;
    }
}
