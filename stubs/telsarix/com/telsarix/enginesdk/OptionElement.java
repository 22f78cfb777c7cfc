// A plain stand-in of the vendor scan engine's options (com.telsarix.enginesdk.OptionElement), which are not
// available: only the blind-detection switch that RootCheckElement reads; off unless set.
package com.telsarix.enginesdk;

public class OptionElement {
    private boolean blindDetectionOn;

    public boolean getBlindDetectionOn() {
        return blindDetectionOn;
    }

    public void setBlindDetectionOn(boolean on) {
        blindDetectionOn = on;
    }
}
