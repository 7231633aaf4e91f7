/*
 * Holds a promo's amount, ride count, expiry date and rider id, all kept as strings exactly as
 * read, with Gson keys matching the field names.
 */
package com.dralefen.myrider.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Being Serializable lets it travel in a Bundle or Intent extra, which works only while every
 * field is serializable, as String is.
 */
public class Promo implements Serializable {
    @SerializedName("amount")
    public String amount;

    @SerializedName("rideCount")
    public String rideCount;

    @SerializedName("expiryDate")
    public String expiryDate;

    @SerializedName("riderId")
    public String riderId;

    public Promo(String amount, String rideCount, String expiryDate, String riderId) {
        this.amount = amount;
        this.rideCount = rideCount;
        this.expiryDate = expiryDate;
        this.riderId = riderId;
    }

    /**
     * Lets a deserializer create an empty instance and fill in the fields afterward.
     */
    public Promo() {
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRideCount() {
        return rideCount;
    }

    public void setRideCount(String rideCount) {
        this.rideCount = rideCount;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }
}
