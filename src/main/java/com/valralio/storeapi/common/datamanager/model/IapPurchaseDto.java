/*
 * Purchase-history payloads: the request carries a login token and a continuation key, and the
 * response returns product IDs, signatures, purchase details and a continuation key. getDataList
 * turns each purchase detail into its own JSON string through PurchaseDataSerializer under a Gson
 * with HTML escaping off. Callers therefore get the eight detail fields in a fixed order rather
 * than the order Gson's reflection would choose.
 */
package com.valralio.storeapi.common.datamanager.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class IapPurchaseDto {

    /**
     * Copies the eight fields into a JsonObject by hand; purchaseTime, purchaseState and
     * recurringState become JSON numbers, and a field added to PurchaseData appears in the output
     * only if it is added here too.
     */
    public static class PurchaseDataSerializer implements JsonSerializer<Response.PurchaseData> {

        @Override
        public JsonElement serialize(Response.PurchaseData src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("orderId", src.orderId);
            jsonObject.addProperty("packageName", src.packageName);
            jsonObject.addProperty("productId", src.productId);
            jsonObject.addProperty("purchaseTime", src.purchaseTime);
            jsonObject.addProperty("purchaseState", src.purchaseState);
            jsonObject.addProperty("recurringState", src.recurringState);
            jsonObject.addProperty("purchaseId", src.purchaseId);
            jsonObject.addProperty("developerPayload", src.developerPayload);

            return jsonObject;
        }
    }

    public static class Request extends IapBaseDto.Request {
        public String loginToken;
        public String continuationKey;

        public Request(String loginToken, String continuationKey) {
            this.loginToken = loginToken;
            this.continuationKey = continuationKey;
        }
    }

    public static class Response extends IapBaseDto.Response {
        /**
         * The three lists are separate fields; nothing here ties their lengths or positions
         * together.
         */
        public ArrayList<String> productIdList;
        public ArrayList<String> purchaseSignatureList;
        public ArrayList<PurchaseData> purchaseDetailList;
        public String continuationKey;

        class PurchaseData {
            public String orderId;
            public String packageName;
            public String productId;
            public long purchaseTime;
            public int purchaseState;
            public int recurringState;
            public String purchaseId;
            public String developerPayload;
        }

        /**
         * Each call builds a fresh Gson and registers the serializer for PurchaseData, then
         * serializes entries one by one in list order; two purchases give a list of two JSON
         * strings, an empty detail list gives an empty result.
         */
        public ArrayList<String> getDataList() {
            Gson gson = new GsonBuilder().disableHtmlEscaping()
                    .registerTypeAdapter(PurchaseData.class, new PurchaseDataSerializer())
                    .create();
            ArrayList<String> accumulatedPurchaseList = new ArrayList<>();

            try {
                for (PurchaseData purchase : purchaseDetailList) {
                    accumulatedPurchaseList.add(gson.toJson(purchase));
                }
            } catch (NullPointerException e) {
                // A null purchaseDetailList, or any NullPointerException inside the serializer,
                // yields null instead of a partial list.
                return null;
            }

            return accumulatedPurchaseList;
        }
    }

}
