package com.dralefen.myrider.Utils;

/**
 * Told whether the device has a working Internet connection.
 */
public interface ConnectionCallback {
    void hasActiveConnection(boolean hasActiveConnection);
}
