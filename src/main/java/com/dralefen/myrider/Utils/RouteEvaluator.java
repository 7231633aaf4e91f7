/*
 * Animator evaluator that moves a LatLng in a straight line between two points. Latitude and
 * longitude are interpolated separately, so fraction 0.5 from (0,0) to (10,20) gives (5,10).
 */
package com.dralefen.myrider.Utils;

import android.animation.TypeEvaluator;

import com.google.android.gms.maps.model.LatLng;

public class RouteEvaluator implements TypeEvaluator<LatLng> {
    @Override
    public LatLng evaluate(float fraction, LatLng startValue, LatLng endValue) {
        return new LatLng(startValue.latitude + fraction * (endValue.latitude - startValue.latitude), startValue.longitude + fraction * (endValue.longitude - startValue.longitude));
    }
}
