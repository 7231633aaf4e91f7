/*
 * One leg of a Directions route: the addresses and coordinates of its start and end. Gson fills
 * these from the snake_case keys named in each @SerializedName.
 */
package com.dralefen.myrider.models.driving;

import com.google.gson.annotations.SerializedName;

public class LegsItem {
    @SerializedName("start_address")
    private String startAddress;

    @SerializedName("end_address")
    private String endAddress;

    @SerializedName("start_location")
    private Location startLocation;

    @SerializedName("end_location")
    private Location endLocation;

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public Location getStartLocation() {
        return startLocation;
    }

    public Location getEndLocation() {
        return endLocation;
    }
}
