/*
 * Carries the parameters of one billing request: amount, receivers, payments keyed by string,
 * related product ids, partial-charge fields and options such as coupon count and package name.
 * Receivers are kept as a list. The MDN methods convert between that list and a single '|'-joined
 * string, and the setter appends to the list rather than replacing it.
 */
package com.skplanet.model.bean.store;

import android.text.TextUtils;

import com.cysanix.tstore.v4.CommonEnum;
import com.skplanet.model.bean.common.BaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Billing extends BaseBean {
    private static final long serialVersionUID = 3774674608710017712L;
    public int amount = -1;
    public String receiverNm = null;
    public ArrayList<String> receivers = new ArrayList<String>();
    public String type = null;
    public int period = 0;
    public HashMap<String, Payment> payments = new HashMap<String, Payment>();

    public ArrayList<String> relationProductIds = new ArrayList<String>();

    public Bell bell = null;

    public ArrayList<Description> descriptions = new ArrayList<Description>();

    public int shoppingCouponCount = -1;
    public CommonEnum.BillingPurchasePath shoppingCoupon;
    public Promotion promotion = null;
    public Music music = null;

    public String visitPathCd = null;
    public String visitPathNm = null;

    public String flag = null;

    public String sid = null;

    public String chargeMemberId = null;

    public String chargeMemberNm = null;

    /**
     * 외부결제 건에 대한 주문 id
     */
    public String partnerOrderId = null;
    public String partChrgIdentifier = null;
    public String partChrgVer = null;
    public String partChrgApiVer = null;
    public String partChrgProdNm = null;
    public String loginToken = null;
    public String partChrgAppId = null;
    public String partChrgBpInfo = null;
    public String seriesPassAccessKey = null;

    /**
     * 게임 사용자 ID
     */
    public String gameUserId = null;

    /**
     * 프로모션 결제 가능한지.
     */
    public boolean promotionApplicable = false;

    /**
     * Payload 생성에 필요한 Package 명칭
     */
    public String packageName = null;

    /**
     * 커스텀 Product ID 설정용 SKU ID 값
     */
    public String customPID = null;

    /**
     * 결제 가능한 상품 타입
     */
    public String skuType = null;

    public String getReceiverMDN() {
        // Returns the first receiver, or null when the list is null or empty.
        return (this.receivers != null && this.receivers.size() > 0) ? this.receivers.get(0) : null;
    }

    public String getReceiversMDNtoString() {
        // Returns null, not an empty string, when there are no receivers.
        if(this.receivers == null || this.receivers.size() == 0) return null;

        StringBuilder sb = new StringBuilder();
        for (String s : this.receivers) sb.append(s).append("|");
        // Cuts the '|' left after the last element, so ["a","b"] builds "a|b|" and returns "a|b".
        sb.setLength(sb.toString().length() - 1);

        return sb.toString();
    }

    public void setReceiverMDN(String mdn) {
        // A null list is recreated before any entries are added.
        if(this.receivers == null) this.receivers = new ArrayList<String>();

        // TextUtils.isEmpty treats both null and "" as empty, so either leaves the receivers
        // unchanged.
        if(!TextUtils.isEmpty(mdn)) {
            // The pipe is escaped because split takes a regex. Entries are appended, so calling
            // this twice with "a|b" leaves four receivers, and "a||b" adds an empty entry in the
            // middle.
            String[] mdnList = mdn.split("\\|");
            this.receivers.addAll(Arrays.asList(mdnList));
        }
    }

}
