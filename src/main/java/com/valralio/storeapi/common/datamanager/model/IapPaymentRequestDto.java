/*
 * Request wraps one data string; the response holds a result code and message and writes itself as
 * JSON.
 */
package com.valralio.storeapi.common.datamanager.model;

import com.google.gson.Gson;

public class IapPaymentRequestDto {

    public static class Request {

        public String EData;

        public Request(String eData) {
            EData = eData;
        }
    }

    public static class Response {

        /**
         * Stays -1 until a parsed or assigned value replaces it.
         */
        public int o_result_code = -1;
        public String o_result;

        public String toJsonString() {
            // Default Gson, so HTML-sensitive characters are escaped.
            return new Gson().toJson(this);
        }
    }
}
