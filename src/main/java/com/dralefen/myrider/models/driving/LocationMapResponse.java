package com.dralefen.myrider.models.driving;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Directions response: its routes, keyed as the Directions JSON keys them.
 */
public class LocationMapResponse {
    @SerializedName("routes")
    private List<RoutesItem> routes;

    public List<RoutesItem> getRoutes() {
        return routes;
    }
}
