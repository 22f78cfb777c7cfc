/*
 * Holds one public, non-final static string that other code may reassign.
 */
package iap;

public abstract class IapServiceConstants {
    public static String iapServicePackageName = "com.valralio.component.iap.g";
}
