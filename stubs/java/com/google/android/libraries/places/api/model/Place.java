/*
 * Stand-in for Google Places' Place (see Places for why the served one isn't used): a chosen
 * place.
 */
package com.google.android.libraries.places.api.model;

public class Place {
}
