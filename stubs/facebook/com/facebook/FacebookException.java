/* A plain stand-in of the Facebook Android SDK class of this name (the SDK needs the Facebook app and servers): only the members the app calls. */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException() { super(); }
    public FacebookException(String message) { super(message); }
    public FacebookException(Throwable cause) { super(cause); }
}
