package com.dralefen.myrider.models.driving;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One route. Its "overview_polyline" is read back by key from Gson's JSON.
 */
public class RoutesItem {
    @SerializedName("legs")
    private List<LegsItem> legs;

    @SerializedName("overview_polyline")
    private OverviewPolyline overviewPolyline;

    public List<LegsItem> getLegs() {
        return legs;
    }
}
