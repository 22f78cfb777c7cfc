package com.igaworks.ssp;

/** A plain stand-in of the AdPopcorn SSP SDK's init listener. */
public interface SdkInitListener {
    void onInitializationFinished();
}
