/*
 * Holds one public, non-final static string that any code may reassign.
 */
package app.offerwall;

public abstract class PackageConstants {
    public static String className = "bc.c";
}
