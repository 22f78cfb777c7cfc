/*
 * Holds a payment result and turns its purchase detail into a JSON string. getPurchaseItem builds
 * a Gson with HTML escaping off and registers PurchaseDetailSerializer for the nested detail type.
 * The serializer, not field reflection, then decides which properties appear and in what order.
 */
package com.valralio.storeapi.common.datamanager.model;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class IapPaymentDto {

    /**
     * Copies the six detail fields into a JsonObject by hand in a fixed order, orderId first and
     * developerPayload last; purchaseTime is added as a JSON number.
     */
    public static class PurchaseDetailSerializer implements JsonSerializer<Response.PurchaseDetail> {

        @Override
        public JsonElement serialize(Response.PurchaseDetail src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orderId", src.orderId);
            jsonObject.addProperty("packageName", src.packageName);
            jsonObject.addProperty("productId", src.productId);
            jsonObject.addProperty("purchaseTime", src.purchaseTime);
            jsonObject.addProperty("purchaseId", src.purchaseId);
            jsonObject.addProperty("developerPayload", src.developerPayload);

            return jsonObject;
        }
    }

    public static class Response {
        /**
         * Stays -1 until a parsed or assigned value replaces it.
         */
        public int responseCode = -1;
        public String billingKey;
        public String purchaseSignature;
        public PurchaseDetail purchaseDetail;

        class PurchaseDetail {
            public String orderId;
            public String packageName;
            public String productId;
            public long purchaseTime;
            public String purchaseId;
            public String developerPayload;
        }

        public String getPurchaseItem() {
            return new GsonBuilder().disableHtmlEscaping()
                    .registerTypeAdapter(PurchaseDetail.class, new PurchaseDetailSerializer())
                    .create().toJson(purchaseDetail);
        }
    }
}
