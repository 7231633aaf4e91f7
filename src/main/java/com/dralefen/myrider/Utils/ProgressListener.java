/*
 * Callback that receives a flag for whether work is in progress.
 */
package com.dralefen.myrider.Utils;

public interface ProgressListener {
    void onProgressChanged(boolean isInProgress);
}
