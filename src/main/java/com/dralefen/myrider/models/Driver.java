/*
 * The driver part of a trip record; only the name is read.
 */
package com.dralefen.myrider.models;

import com.google.gson.annotations.SerializedName;

public class Driver {
    @SerializedName("name")
    private String name;

    public Driver() {
    }

    public String getName() {
        return name;
    }
}
