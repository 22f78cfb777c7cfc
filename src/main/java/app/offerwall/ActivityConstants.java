/*
 * Holds one public, non-final static string that other code may reassign.
 */
package app.offerwall;

public abstract class ActivityConstants {
    public static String activityClassName = "bc.c";
}
