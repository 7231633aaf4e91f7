/*
 * Holds one trip: its date and time as text, its fare as a whole number, the driver, and the
 * Directions response for its route. The no-argument constructor lets the Firebase mapping and
 * Gson build it before filling the fields.
 */
package com.dralefen.myrider.models;

import com.dralefen.myrider.models.driving.LocationMapResponse;
import com.google.gson.annotations.SerializedName;

/**
 * One past trip, as stored under the history node.
 */
public class HistoryModel {
    @SerializedName("date")
    private String date;

    @SerializedName("time")
    private String time;

    @SerializedName("farePrice")
    private int farePrice;

    @SerializedName("driver")
    private Driver driver;

    @SerializedName("route")
    private LocationMapResponse route;

    public HistoryModel() {
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public int getFarePrice() {
        return farePrice;
    }

    public Driver getDriver() {
        return driver;
    }

    public LocationMapResponse getRoute() {
        return route;
    }
}
