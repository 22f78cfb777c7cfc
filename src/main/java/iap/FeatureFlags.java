/*
 * isEnabled returns true on every call, regardless of any state.
 */
package iap;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
