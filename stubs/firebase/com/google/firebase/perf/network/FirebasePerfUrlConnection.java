package com.google.firebase.perf.network;

/**
 * A plain stand-in of Firebase Performance's FirebasePerfUrlConnection (Firebase can't be had here):
 * instrument hands the connection back unchanged, as the library does when monitoring is off.
 */
public class FirebasePerfUrlConnection {

    public static Object instrument(Object connection) {
        return connection;
    }
}
