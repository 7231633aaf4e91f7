package com.dralefen.myrider.Utils;

/**
 * Callback that receives a chosen Place.
 */
public interface Placelistener {
    void onPlace(Place place);
}
