/*
 * isSupported returns true on every call; no input changes it.
 */
package app.offerwall;

public abstract class BuildFlags {
    public static boolean isSupported() {
        return true;
    }
}
