/*
 * Holds one public, non-final static string that other code may reassign.
 */
package iap;

public abstract class IapPackageConstants {
    public static String iapPackageName = "com.valralio.component.iap.g";
}
