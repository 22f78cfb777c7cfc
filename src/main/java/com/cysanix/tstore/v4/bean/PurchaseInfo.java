/*
 * Three string identifiers for one purchase line, all null until assigned.
 */
package com.cysanix.tstore.v4.bean;

public class PurchaseInfo {
    public String purchaseId = null;
    public String purchaseDtlId = null;
    public String productId = null;
}
