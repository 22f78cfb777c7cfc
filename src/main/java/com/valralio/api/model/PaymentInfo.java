package com.valralio.api.model;

/**
 * A payment waiting for its payment screen: the calling service, the purchase id and the payment page's
 * address and parameters, kept under a key until the screen takes them.
 */
public class PaymentInfo {
    private String serviceName;
    private String purchaseId;
    private String paymentUrl;
    private String paymentData;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId) {
        this.purchaseId = purchaseId;
    }

    public String getPaymentUrl() {
        return paymentUrl;
    }

    public void setPaymentUrl(String paymentUrl) {
        this.paymentUrl = paymentUrl;
    }

    public String getPaymentData() {
        return paymentData;
    }

    public void setPaymentData(String paymentData) {
        this.paymentData = paymentData;
    }
}
