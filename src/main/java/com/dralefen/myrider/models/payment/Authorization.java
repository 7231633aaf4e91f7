/*
 * The card part of a verify response; it keeps only the last four digits.
 */
package com.dralefen.myrider.models.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Authorization implements Serializable {
    @SerializedName("last4")
    private String last4;

    public String getLast4() {
        return last4;
    }
}
