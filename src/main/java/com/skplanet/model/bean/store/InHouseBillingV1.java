/*
 * Flat payload whose fields Gson maps to the JSON keys named in @SerializedName. Products are
 * given by id through nested Product objects and receivers through Receiver objects, along with
 * count, price, case and path codes, a login token and a flag. Unlike the other beans it does not
 * extend BaseBean, and its lists start null.
 */
package com.skplanet.model.bean.store;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InHouseBillingV1 {

    @SerializedName("sid")
    public String sid;
    @SerializedName("mediaId")
    public String mediaId;
    @SerializedName("productList")
    public ArrayList<Product> productList;
    @SerializedName("seriesPassAccessKey")
    public String seriesPassAccessKey;
    @SerializedName("chargeMemberId")
    public String chargeMemberId;
    @SerializedName("chargeMemberNm")
    public String chargeMemberNm;
    @SerializedName("receiverList")
    public ArrayList<Receiver> receiverList;
    @SerializedName("count")
    public int count;
    @SerializedName("price")
    public int price;
    @SerializedName("prchsCaseCd")
    public String prchsCaseCd;
    @SerializedName("prchsReqPathCd")
    public String prchsReqPathCd;
    @SerializedName("loginToken")
    public String loginToken;
    @SerializedName("flag")
    public String flag;

    /**
     * Wraps one product id so that the list serializes as objects with a prodId key.
     */
    public static class Product {

        @SerializedName("prodId")
        public String prodId;

        public Product(String prodId) {
            this.prodId = prodId;
        }
    }

    /**
     * One receiver with mdn, name and giftMsg; the constructor sets all three.
     */
    public static class Receiver {

        @SerializedName("mdn")
        public String mdn;
        @SerializedName("name")
        public String name;
        @SerializedName("giftMsg")
        public String giftMsg;

        public Receiver(String mdn, String name, String giftMsg) {
            this.mdn = mdn;
            this.name = name;
            this.giftMsg = giftMsg;
        }
    }
}
