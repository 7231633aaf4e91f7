package com.dralefen.myrider.models;

/**
 * A driver's acceptance of a trip, kept as JSON in the preferences.
 */
public class AcceptNotification {
}
