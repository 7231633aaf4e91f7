/*
 * Gson model for a rider's promo state: an expiry timestamp, a count of uses, an amount, a ride
 * count and the promo code.
 */
package com.dralefen.myrider.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The numeric fields are primitives, so any key missing from the JSON leaves 0, while a missing
 * promoCode leaves null.
 */
public class RiderPromo implements Serializable {
    /**
     * The JSON key is "date" even though the field and its accessors are named expirydate;
     * renaming the field keeps parsing intact, but changing the annotation does not.
     */
    @SerializedName("date")
    private long expirydate;

    public void setExpirydate(long expirydate) {
        this.expirydate = expirydate;
    }

    public long getExpirydate() {
        return expirydate;
    }

    @SerializedName("promoCountUsed")
    private int promoCountUsed;

    public int getPromoCountUsed() {
        return promoCountUsed;
    }

    public void setPromoCountUsed(int promoCountUsed) {
        this.promoCountUsed = promoCountUsed;
    }

    @SerializedName("amount")
    private int amount;

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    @SerializedName("rideCount")
    private int rideCount;

    public void setRideCount(int rideCount) {
        this.rideCount = rideCount;
    }

    public int getRideCount() {
        return rideCount;
    }

    @SerializedName("promoCode")
    private String promoCode;

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getPromoCode() {
        return promoCode;
    }

    /**
     * Labels the date value as expirydate, its Java name, rather than by its JSON key.
     */
    @Override
    public String toString() {
        return
                "RiderPromo{" +
                        "expirydate = '" + expirydate + '\'' +
                        ",amount = '" + amount + '\'' +
                        ",rideCount = '" + rideCount + '\'' +
                        ",promoCode = '" + promoCode + '\'' +
                        "}";
    }
}
