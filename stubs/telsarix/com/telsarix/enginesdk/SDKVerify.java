// A plain stand-in of the vendor scan engine's verification errors (com.telsarix.enginesdk.SDKVerify), which are not
// available: the two exceptions its callers catch or declare.
package com.telsarix.enginesdk;

public final class SDKVerify {
    private SDKVerify() {
    }

    /** The engine's data (licence keys, engine files) was not accepted. */
    public static class InvalidDataException extends Exception {
        public InvalidDataException(String message) {
            super(message);
        }
    }

    /** The engine's integrity check failed. */
    public static class IntegrityException extends Exception {
        public IntegrityException(String message) {
            super(message);
        }
    }
}
