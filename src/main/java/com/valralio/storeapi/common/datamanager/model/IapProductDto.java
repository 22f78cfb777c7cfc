/*
 * Product lookup: the request sends a login token and a list of product IDs, and the response
 * holds product details. getProductList turns each detail into its own JSON string, while
 * toJsonString writes the whole response at once.
 */
package com.valralio.storeapi.common.datamanager.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;

/**
 *
 * IapProductDto 클래스
 * @name IapProductDto
 * @desc  원스토어 인앱결제 기능 중 상품정보조회 관련 DTO
 *
 */
public class IapProductDto {

    public static class Request extends IapBaseDto.Request {

        public String loginToken;
        public ArrayList<String> productIdList;

        public Request(String loginToken, ArrayList<String> productIdList) {
            this.loginToken = loginToken;
            // The caller's list is stored as given, so later changes to it show through.
            this.productIdList = productIdList;
        }
    }

    public static class Response extends IapBaseDto.Response {
        public ArrayList<Product> productDetailList;

        class Product {
            public String productId;
            public String type;
            public String title;
            public int price;
            public String priceCurrencyCode;
        }

        /**
         * Serializes each product separately with HTML escaping off, keeping list order; three
         * products give three strings, and an empty productDetailList gives an empty list.
         */
        public ArrayList<String> getProductList() {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            ArrayList<String> productList = new ArrayList<>();

            try {
                for (Product productDetail : productDetailList) {
                    productList.add(gson.toJson(productDetail));
                }
            } catch (NullPointerException e) {
                // A null productDetailList, or any NullPointerException during serialization,
                // yields null rather than an empty list, so callers must check for null.
                return null;
            }

            return productList;
        }

        public String toJsonString() {
            // Default Gson, so unlike getProductList, HTML-sensitive characters are escaped here.
            return new Gson().toJson(this);
        }
    }
}
