/*
 * Consume payload pair: the request sends a purchase ID with a login token, and the response holds
 * a purchase ID beside the inherited result code.
 */
package com.valralio.storeapi.common.datamanager.model;

public class IapConsumeDto {

    public static class Request extends IapBaseDto.Request {

        public String purchaseId;
        public String loginToken;

        public Request(String purchaseId, String loginToken) {
            this.purchaseId = purchaseId;
            this.loginToken = loginToken;
        }
    }

    public static class Response extends IapBaseDto.Response {
        public String purchaseId;
    }
}
