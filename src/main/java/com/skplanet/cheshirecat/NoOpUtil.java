/*
 * Holds a single static method that does nothing.
 */
package com.skplanet.cheshirecat;

public abstract class NoOpUtil {
    public static void doNothing() {
    }

}
