/*
 * Models a versioned response envelope (api_version, method, identifier) around a result block
 * with transaction ID, count, receipt, product list, code and message. toJsonString writes the
 * whole tree, nested products included, in one pass with HTML escaping off, so a receipt or
 * message containing < > & = keeps those characters literally.
 */
package com.valralio.storeapi.common.datamanager.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 *
 * IapPaymentResponseV16Dto 클래스
 * @name IapPaymentResponseV16Dto
 * @desc 원스토어 인앱결제 기능 중 결제 후처리 프로세스 관련 DTO
 *
 */
public class IapPaymentResponseV16Dto {

    public static class Response {
        public String api_version;
        public String method;
        public String identifier;
        public Resultv16 result;

        public String toJsonString() {
            // A new Gson per call; escaping off differs from IapPaymentResponseDto.toJsonString.
            Gson gson = new GsonBuilder()
                    .disableHtmlEscaping()
                    .create();
            return gson.toJson(this);
        }

        public class Resultv16 {
            public String txid;
            public int count;
            public String receipt;
            public List<Product> product;
            public String code;
            public String message;
        }

        /**
         * Package-private, so outside this package the product list's element type cannot be
         * named.
         */
        class Product {
            public String id;
            public String kind;
            public String name;
            public int price;
        }
    }
}
