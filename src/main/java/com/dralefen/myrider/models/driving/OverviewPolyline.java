package com.dralefen.myrider.models.driving;

import com.google.gson.annotations.SerializedName;

/**
 * The route's line as a Google encoded polyline, read back by key from Gson's JSON.
 */
public class OverviewPolyline {
    @SerializedName("points")
    private String points;
}
