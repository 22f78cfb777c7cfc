/*
 * Response model joining payment fields (result code, billing key, signature, purchase detail)
 * with a versioned envelope (api_version, method, identifier) and a result block holding a
 * transaction ID, count, receipt, code, message and product list. The outer response, the detail
 * and the result block each serialize themselves with a fresh default Gson, so HTML-sensitive
 * characters are escaped, unlike IapPaymentDto and the V16 DTO.
 */
package com.valralio.storeapi.common.datamanager.model;

import com.google.gson.Gson;

import java.util.List;

public class IapPaymentResponseDto {

    public static class Response {

        /**
         * Stays -1 until a parsed or assigned value replaces it.
         */
        public int responseCode = -1;
        public String api_version;
        public String method;
        public String identifier;
        public PurchaseDetail purchaseDetail;
        public String purchaseSignature;
        public String billingKey;
        public Resultv16 result;

        public String toJsonString() {
            return new Gson().toJson(this);
        }

        public class PurchaseDetail {
            public String orderId;
            public String packageName;
            public String productId;
            public long purchaseTime;
            public String purchaseId;
            public String developerPayload;

            public String toJsonString() {
                // Writes only the six detail fields, not the enclosing response.
                return new Gson().toJson(this);
            }
        }

        public class Resultv16 {
            public String txid;
            public int count;
            public String receipt;
            public List<Product> product;
            public String code;
            public String message;

            public String toJsonString() {
                return new Gson().toJson(this);
            }

        }

        /**
         * Product is package-private, so code outside this package can read the product list but
         * cannot name its element type.
         */
        class Product {
            public String id;
            public String kind;
            public String name;
            public int price;
        }
    }
}
