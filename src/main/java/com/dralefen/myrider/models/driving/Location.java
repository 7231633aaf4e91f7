/*
 * A latitude and longitude in degrees, filled by Gson from "lat" and "lng".
 */
package com.dralefen.myrider.models.driving;

import com.google.gson.annotations.SerializedName;

public class Location {
    @SerializedName("lat")
    private double lat;

    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
