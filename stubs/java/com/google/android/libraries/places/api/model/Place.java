/*
 * Stand-in for Google Places' Place (not served by a registry): a chosen place.
 */
package com.google.android.libraries.places.api.model;

public class Place {
}
