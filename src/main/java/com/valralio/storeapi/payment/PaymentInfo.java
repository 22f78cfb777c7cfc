/*
 * Holds the text fields of one payment as public mutable strings, each null until set.
 */
package com.valralio.storeapi.payment;

public class PaymentInfo {
    public String serviceName = null;
    public String offeringId = null;
    public String offeringName = null;
    public String purchaseId = null;
    public String paymentUrl = null;
    public String paymentData = null;
}
