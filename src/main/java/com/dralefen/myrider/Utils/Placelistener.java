/*
 * Callback that receives a Google Places Place object.
 */
package com.dralefen.myrider.Utils;

import com.google.android.libraries.places.api.model.Place;

public interface Placelistener {
    void onPlace(Place place);
}
