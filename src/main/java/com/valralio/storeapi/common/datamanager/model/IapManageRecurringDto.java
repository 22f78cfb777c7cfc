/*
 * Recurring-purchase payload pair: a request with a login token and purchase ID, and a response
 * with a purchase ID plus result code.
 */
package com.valralio.storeapi.common.datamanager.model;

public class IapManageRecurringDto {

    public static class Request extends IapBaseDto.Request {
        public String loginToken;
        public String purchaseId;

        /**
         * The order is login token then purchase ID, the reverse of the consume request; both are
         * Strings, so swapped arguments still compile.
         */
        public Request(String loginToken, String purchaseId) {
            this.loginToken = loginToken;
            this.purchaseId = purchaseId;
        }
    }

    public static class Response extends IapBaseDto.Response {
        public String purchaseId;
    }
}
