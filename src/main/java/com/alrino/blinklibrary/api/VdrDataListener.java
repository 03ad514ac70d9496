package com.alrino.blinklibrary.api;

/**
 * Callback interface with one method, which receives each VdrData delivered.
 */
public interface VdrDataListener {

    /**
     * data received from VDR module
     *
     * @param data received
     */
    void onVdrDataReceived(VdrData data);
}
