// A plain stand-in of the vendor scan engine's options (com.telsarix.enginesdk.OptionElement), which are not
// available: the blind-detection switch that RootCheckElement reads (off unless set), and the Builder the detectors
// use for the error-report, memory-check and hooking-check switches.
package com.telsarix.enginesdk;

public class OptionElement {
    private boolean blindDetectionOn;
    private boolean useErrorReport;
    private boolean useMemCheck;
    private boolean hookingCheck;
    private boolean tdsAvailabilityForHooking;

    public boolean getBlindDetectionOn() {
        return blindDetectionOn;
    }

    public void setBlindDetectionOn(boolean on) {
        blindDetectionOn = on;
    }

    public static class Builder {
        private final OptionElement element = new OptionElement();

        public Builder setUseErrorReport(boolean on) {
            element.useErrorReport = on;
            return this;
        }

        public Builder setUseMemCheck(boolean on) {
            element.useMemCheck = on;
            return this;
        }

        public Builder setHookingCheck(boolean on) {
            element.hookingCheck = on;
            return this;
        }

        public Builder setTDSAvailabilityForHooking(boolean on) {
            element.tdsAvailabilityForHooking = on;
            return this;
        }

        public OptionElement build() {
            return element;
        }
    }
}
