package com.dralefen.myrider.Utils;

/**
 * Told when wifi becomes the active network and when it stops being it.
 */
public interface ConnectionListener {
    void onWifiTurnedOn();

    void onWifiTurnedOff();
}
