/*
 * Runs one in-app purchase or gift request for a remote caller and answers on a ResultPayment
 * binder. The constructor decrypts the product id and the billing XML. run calls requestPayment,
 * which parses the XML into a Billing, fills in the token, sid and flag, sends the request to the
 * payment API and turns the response into a PaymentDto. doCheckNextStepPayment then reports
 * success, hands the caller an Intent for the payment UI, or reports failure, and every outgoing
 * text is encrypted with the crypto tool. Checked exceptions from this path reach run, which maps
 * each one to an error type and code.
 */
package com.valralio.work;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.RemoteException;
import android.util.Base64;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.api.model.parser.xml.ElementXMLParser;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.ipc.common.crypto.CryptoToolInterface;
import com.valralio.ipc.inhouse.ResultPayment;
import com.valralio.storeapi.common.datamanager.UserManager;
import com.valralio.storeapi.common.dto.PaymentDto;
import com.valralio.storeapi.common.exceptions.DataManagerException;
import com.valralio.storeapi.payment.InhousePaymentActivity;
import com.valralio.storeapi.payment.PaymentInfo;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.TokenManager;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.shopclient.common.io.ShopClientXmlPullParserFactory;
import com.skplanet.model.bean.common.BaseBean;
import com.skplanet.model.bean.store.ActionProfile;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.Billing;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.PaymentI;
import com.skplanet.model.bean.store.Promotion;
import com.skplanet.model.bean.store.PromotionV3;
import com.skplanet.model.bean.store.StoreUrl;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

public class WorkPayment extends WorkWithCryptoTool<ResultPayment> {

    private static final String TAG = "WorkPayment";

    private static final String UNTRUSTWORTHY_SID_FLAG = "Y";

    private static final String UNTRUSTWORTHY_IMSI_FLAG = "A";

    private static final String TRUSTWORTHY_UPLOAD_DATA_FLAG = "N";

    /**
     * Value written into billing.flag on every request.
     */
    private static final String UNTRUSTWORTHY_UPLOAD_DATA_FLAG = "B";

    /**
     * Passed as the timeout argument to both payment2 and the offering check.
     */
    private static final int DATA_TIMEOUT = 10000;

    private final Context mContext;

    private final RequestInfo mRequestInfo;

    private final String mProductId;

    private final String mBilling;

    private final boolean mIsGift;

    private final boolean mNoUi;

    private final boolean mIsSecure;

    public WorkPayment(ResultPayment resultPayment, WorkLifeCallback finishedCallback, CryptoToolInterface cryptoTool
            , Context context, RequestInfo requestInfo, String productId, String billing
            , boolean isGift, boolean noUi, boolean isSecure) {

        super(resultPayment, finishedCallback, cryptoTool);

        mContext = context;
        mRequestInfo = requestInfo;
        // Product id and billing arrive encrypted and are decrypted once here, so the rest of the
        // class works on plain values.
        mProductId = getCryptoTool().decrypt(productId);
        mBilling = getCryptoTool().decrypt(billing);
        mIsGift = isGift;
        mNoUi = noUi;
        mIsSecure = isSecure;
    }

    @Override
    public void run() {

        try {
            requestPayment();
        } catch (InterruptedException e) {
            sendFailCallback(InhousePaymentActivity.ErrorType.System.getCode(),
                    InhousePaymentActivity.InnerErrorCode.INTERRUPT.getCode(),
                    InhousePaymentActivity.InnerErrorCode.INTERRUPT.name());
        } catch (ServerError e) {
            // Server, common-business and business errors pass on the exception's own error code,
            // converted with Integer.valueOf, together with its message.
            sendFailCallback(InhousePaymentActivity.ErrorType.ServerError.getCode(),
                    Integer.valueOf(e.getErrCode()), e.getMessage());
        } catch (AccessFailError e) {
            sendFailCallback(InhousePaymentActivity.ErrorType.AccessError.getCode(),
                    InhousePaymentActivity.InnerErrorCode.ACCESSFAIL.getCode(), e.getMessage());
        } catch (CommonBusinessLogicError e) {
            sendFailCallback(InhousePaymentActivity.ErrorType.CommonBusinessError.getCode(),
                    Integer.valueOf(e.getErrCode()), e.getMessage());
        } catch (BusinessLogicError e) {
            sendFailCallback(InhousePaymentActivity.ErrorType.BusinessError.getCode(),
                    Integer.valueOf(e.getErrCode()), e.getMessage());
        } catch (DataManagerException e) {
            // DataManagerException reuses the BusinessError type with its own code, while invalid
            // parameter and invalid header errors fall back to the ACCESSFAIL inner code.
            sendFailCallback(InhousePaymentActivity.ErrorType.BusinessError.getCode(),
                    Integer.valueOf(e.getCode()), e.getMessage());
        } catch (InvalidParameterValueException e) {
            sendFailCallback(InhousePaymentActivity.ErrorType.BusinessError.getCode(),
                    InhousePaymentActivity.InnerErrorCode.ACCESSFAIL.getCode(), e.getMessage());
        } catch (InvalidHeaderException e) {
            sendFailCallback(InhousePaymentActivity.ErrorType.BusinessError.getCode(),
                    InhousePaymentActivity.InnerErrorCode.ACCESSFAIL.getCode(), e.getMessage());
        }
        // Reached on every path out of the try block, on success as well as on failure.
        finish();
    }

    private void requestPayment() throws InterruptedException, ServerError, AccessFailError,
            CommonBusinessLogicError, BusinessLogicError, DataManagerException,
            InvalidParameterValueException, InvalidHeaderException {
        OssLog.d(TAG, "requestPayment()");

        Billing billing;

        OssLog.d(TAG, "requestPayment() mBilling >> " + mBilling);

        billing = getBilling(mBilling);

        // Parsing yields null for malformed XML, for XML with no billing element, or when a
        // closing profiles tag comes first. The request is then refused with NEED_MORE_PARAMETER
        // before any network call.
        if (null == billing) {
            sendFailCallback(InhousePaymentActivity.ErrorType.BusinessError.getCode(),
                    InhousePaymentActivity.InnerErrorCode.NEED_MORE_PARAMETER.getCode(),
                    InhousePaymentActivity.InnerErrorCode.NEED_MORE_PARAMETER.name());
            return;
        }

        // The login token is attached only when a last-login record exists; otherwise billing
        // keeps whatever loginToken the parsed XML gave it.
        if(UserManager.getInstance()!=null && UserManager.getInstance().getLastLoginInfo(mContext)!=null){
            billing.loginToken = UserManager.getInstance().getLastLoginInfo(mContext).getLoginToken();
        }

        // The sub token is looked up by the device SDK level and, when present, stored in
        // billing.sid as unpadded, single-line Base64; a null token leaves sid as parsed.
        String subScrClass = TokenManager.getSubToken(Build.VERSION.SDK_INT);
        if (subScrClass != null) {
            billing.sid = new String(Base64.encode(subScrClass.getBytes(),
                    Base64.NO_PADDING | Base64.NO_WRAP));
        }

        // Overwrites any flag from the XML, so every request carries this marker.
        billing.flag = UNTRUSTWORTHY_UPLOAD_DATA_FLAG;

        PaymentDto paymentDto;
        // Gift and regular purchases use separate loaders, but both results go through
        // doCheckNextStepPayment.
        if (mIsGift) {
            paymentDto = loadRequestGift(billing, mProductId);
        } else {
            paymentDto = loadRequestPayment(billing);
        }
        doCheckNextStepPayment(paymentDto);
    }

    /**
     * Parses the first billing element from the given XML.
     */
    private Billing getBilling(String billingXml) {
        OssLog.d(TAG, "getBilling()");

        Billing billing = null;
        XmlPullParser paren;
        try {
            paren = ShopClientXmlPullParserFactory.newInstance().newPullParser();
            // Feeds the string's bytes to the parser and declares the encoding as UTF-8.
            paren.setInput(new ByteArrayInputStream(billingXml.getBytes()), "UTF-8");

            // tagname is refreshed after each next() and is only used on START_TAG and END_TAG
            // events, where getName gives the element name.
            int event = paren.next();
            String tagname = paren.getName();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:

                        // The parser is handed over positioned on the billing start tag, and
                        // parseBilling's result is returned as is. Example: for a profiles element
                        // containing a billing element, the method returns at that billing tag.
                        if (tagname.equals("billing")) {
                            billing = ElementXMLParser.parseBilling(paren);
                            return billing;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // Reaching the end of a profiles element without meeting a billing element
                        // returns null without reading further. Example: an empty profiles element
                        // returns null here.
                        if (paren.getEventType() == XmlPullParser.END_TAG && tagname.equals("profiles"))
                            return null;
                        break;
                    default:
                        break;
                }
                event = paren.next();
                tagname = paren.getName();
            }

        } catch (Exception e) {

        }

        return null;
    }

    private void doCheckNextStepPayment(PaymentDto paymentDto) throws InterruptedException,
            ServerError, AccessFailError, CommonBusinessLogicError, BusinessLogicError,
            DataManagerException, InvalidParameterValueException, InvalidHeaderException {
        OssLog.d(TAG, "doCheckNextStepPayment()");

        if (null == paymentDto) {
            sendFailCallback(InhousePaymentActivity.ErrorType.Normal.getCode(),
                    InhousePaymentActivity.InnerErrorCode.CANCEL_PAYMENT.getCode(),
                    InhousePaymentActivity.InnerErrorCode.CANCEL_PAYMENT.name());
            return;
        }

        // State comes from the server's purchase element. When the response had no purchase, the
        // dto is returned unfilled, so its state is whatever PaymentDto starts with and it lands
        // in default unless that value is 1, 2 or 5.
        switch (paymentDto.state) {
            case 5:
                OssLog.d(TAG, "doCheckNextStepPayment() >> Purchase.RESERVATION");
                // A reservation needs the payment UI, so a caller that asked for no UI gets a
                // PAYMENT_NEED_UI BusinessLogicError, which run reports under the BusinessError
                // type.
                if (true == mNoUi) {
                    throw new BusinessLogicError(InhousePaymentActivity.InnerErrorCode.PAYMENT_NEED_UI.getCode(),
                            InhousePaymentActivity.InnerErrorCode.PAYMENT_NEED_UI.name());
                }

                // The offering check runs only when the request's promotion gave both an id and a
                // name. A failed check still opens the UI, but with isError true and
                // offeringErrorMsg filled in by checkOfferingPossibility.
                if (paymentDto.offeringId != null && paymentDto.offeringName != null) {
                    if (!checkOfferingPossibility(paymentDto)) {
                        doStartPayPlanet(paymentDto, true);
                    } else {
                        // YES 원스토어 결제 UI로 이동
                        doStartPayPlanet(paymentDto, false);
                    }
                } else {
                    doStartPayPlanet(paymentDto, false);
                }

                break;
            case 1:
            case 2:
                OssLog.d(TAG, "doCheckNextStepPayment() >> Purchase.PAYMENT || Purchase.GIFT");
                // Completed purchase or gift: aftInfo is fixed at -1 and the purchase id also
                // serves as the message, which is all the gift callback receives besides the
                // free-item flag.
                sendSuccessCallback(paymentDto.purchaseId, -1, paymentDto.offeringId,
                        paymentDto.offeringName, paymentDto.promotionV3, paymentDto.purchaseId,
                        paymentDto.isFreeItem, mIsGift);
                break;
            default:
                sendFailCallback(InhousePaymentActivity.ErrorType.Normal.getCode(),
                        InhousePaymentActivity.InnerErrorCode.CANCEL_PAYMENT.getCode(),
                        InhousePaymentActivity.InnerErrorCode.CANCEL_PAYMENT.name());
                break;
        }
    }

    private void doStartPayPlanet(PaymentDto paymentDto, boolean isError) {
        OssLog.d(TAG, "doStartPayPlanet()");

        // A random key names this payment. PaymentInfo is stored under it in ServiceManager, and
        // the same key string is given to InhousePaymentActivity.getIntent.
        UUID uuid = UUID.randomUUID();

        PaymentInfo paymentInfo = new PaymentInfo();

        paymentInfo.serviceName = mRequestInfo.getCallerServiceName();
        paymentInfo.paymentUrl = paymentDto.url;
        paymentInfo.paymentData = paymentDto.data;
        paymentInfo.offeringId = paymentDto.offeringId;
        paymentInfo.offeringName = paymentDto.offeringName;

        paymentInfo.purchaseId = paymentDto.purchaseId;

        ServiceManager.getInstance().addPaymentInfo(uuid.toString(), paymentInfo);

        // callback으로 ui 정보를 내려보냄.
        String pkg = mRequestInfo.getCallerPackageName();
        String serviceName = mRequestInfo.getCallerServiceName();
        Intent intent = InhousePaymentActivity.getIntent(uuid.toString(), pkg, serviceName,
                paymentDto.offeringErrorMsg);

        try {
            // The binder receives the Intent and the error flag; a RemoteException is dropped and
            // the work still finishes.
            getCallbackBinder().onStartPayPlanetUI(intent, isError);
        } catch (RemoteException e) {
        }
        finish();
    }

    private PaymentDto loadRequestGift(Billing billing, String productId)
            throws InterruptedException, ServerError, AccessFailError, CommonBusinessLogicError,
            BusinessLogicError, DataManagerException, InvalidParameterValueException,
            InvalidHeaderException {

        OssLog.d(TAG, "loadRequestGift()");

        // Sends the billing through payment2. A non-zero resultCode becomes a BusinessLogicError
        // carrying the first action description from the response.
        PaymentI payment = StoreApiManager.getInstance()
                .getOssPaymentV5Api(mRequestInfo)
                .payment2(DATA_TIMEOUT, billing);
        if (payment.resultCode != 0) {
            throw new BusinessLogicError(payment.resultCode, getErrorMessageFromBean(payment,
                    payment.action));
        }

        // includeNotMember is false here, and the item counts as free when billing.amount is 0.
        return makeBasicPaymentDto(payment, billing.promotion, false, billing.amount == 0);
    }

    private PaymentDto loadRequestPayment(Billing billing) throws InterruptedException,
            ServerError, AccessFailError, CommonBusinessLogicError, BusinessLogicError,
            DataManagerException, InvalidParameterValueException, InvalidHeaderException {
        OssLog.d(TAG, "loadRequestPayment()");

        // Same request and error handling as loadRequestGift, so for the same billing both build
        // the dto the same way.
        PaymentI paymentreq = StoreApiManager.getInstance()
                .getOssPaymentV5Api(mRequestInfo)
                .payment2(DATA_TIMEOUT, billing);
        if (paymentreq.resultCode != 0) {
            throw new BusinessLogicError(paymentreq.resultCode, getErrorMessageFromBean(paymentreq,
                    paymentreq.action));
        }

        return makeBasicPaymentDto(paymentreq, billing.promotion, false, billing.amount == 0);
    }


    private boolean checkOfferingPossibility(PaymentDto paymentDto) throws InterruptedException,
            ServerError, AccessFailError, CommonBusinessLogicError, BusinessLogicError,
            DataManagerException, InvalidParameterValueException, InvalidHeaderException {
        OssLog.d(TAG, "checkOfferingPossibility()");
        Base base;
        // Uses getPaymentV5Api, not the Oss variant the loaders call, to ask whether the offering
        // id can still be applied.
        base = StoreApiManager.getInstance()
                .getPaymentV5Api(mRequestInfo)
                .inquiryOfferingProductPossibleCheckV2(DATA_TIMEOUT, paymentDto.offeringId);

        // Result 0 means the offering is available. Four listed offering codes return false along
        // with a message for the UI. Any other code is thrown as a BusinessLogicError, which run
        // reports.
        if (base.resultCode == 0) {
            return true;
        } else {
            if (base.resultCode == InhousePaymentActivity.OfferingErrorCode.FINISHED_ONEPLUSONE_EVENT.getCode()
                    || base.resultCode == InhousePaymentActivity.OfferingErrorCode.FINISHED_TCASH_EVENT.getCode()
                    || base.resultCode == InhousePaymentActivity.OfferingErrorCode.NOT_OFFERING_PRODUCT.getCode()
                    || base.resultCode
                    == InhousePaymentActivity.OfferingErrorCode.OVER_OFFERING_COUNT_FOR_ONE_PERSON.getCode()) {
                // Stored on the dto so that doStartPayPlanet passes it into the Intent.
                paymentDto.offeringErrorMsg = getErrorMessageFromBean(base, base.action);
                return false;
            } else {
                throw new BusinessLogicError(base.resultCode, getErrorMessageFromBean(base,
                        base.action));
            }
        }

    }

	/* Comment : 여기서는 1depth bean의 기본값만 취한다. */

    private PaymentDto makeBasicPaymentDto(PaymentI paymentI, Promotion promotion,
                                           boolean includeNotMember, boolean isFreeItem) {
        OssLog.d(TAG, "makeBasicPaymentDto()");

        // Scans the promotionV3 descriptions for the resultCodeMsg/eventReserve entry, matched
        // case-insensitively; if several match, the last one with a non-null value wins.
        String promotionV3 = null;
        ArrayList<Description> promotionDescriptionList = null;

        if (null != paymentI.promotionV3)
            promotionDescriptionList = paymentI.promotionV3.descriptions;

        if (null != promotionDescriptionList) {
            for (Description desc : promotionDescriptionList) {
                if (null != desc.value && desc.name.equalsIgnoreCase("resultCodeMsg/eventReserve")) {
                    promotionV3 = desc.value;
                }
            }
        }

        PaymentDto paymentDto = new PaymentDto();

        // Without a purchase element the dto is returned empty, so even promotionV3 and the
        // free-item flag are not set.
        if (paymentI.purchase == null) {
            return paymentDto;
        }

        paymentDto.promotionV3 = promotionV3;
        paymentDto.state = paymentI.purchase.state;
        paymentDto.purchaseId = paymentI.purchase.identifier;
        StoreUrl storeUrl = paymentI.purchase.url;
        // url and data are taken only when the element carries the expected name, paymentUrl or
        // paymentParam; otherwise they stay unset.
        if (storeUrl != null && "paymentUrl".equals(storeUrl.name)) {

            paymentDto.url = storeUrl.content;
        }

        Description desc = paymentI.purchase.description;
        if (desc != null && "paymentParam".equals(desc.name))
            paymentDto.data = desc.value;

        // Offering id and name come from the request's promotion, not from the server response.
        if (promotion != null) {

            paymentDto.offeringName = promotion.name;
            paymentDto.offeringId = promotion.identifier;
        }

        paymentDto.includeNotMember = includeNotMember;
        paymentDto.isFreeItem = isFreeItem;

        return paymentDto;
    }

    /**
     * send complete event to listener
     */
    private void sendSuccessCallback(String purchaseId, int aftInfoInt, String offeringId,
                                     String offeringName, String promotionV3, String message, boolean isFreeItem, boolean isGift) {

        // Each text argument is encrypted only when non-null, so a null value is sent as null.
        try {
            OssLog.d(TAG, "sendSuccessCallback -- purchaseId::" + purchaseId);
            OssLog.d(TAG, "sendSuccessCallback -- offeringId::" + offeringId + " :: " + aftInfoInt);
            OssLog.d(TAG, "sendSuccessCallback -- offeringName::" + offeringName);
            OssLog.d(TAG, "sendSuccessCallback -- promotionV3::" + promotionV3);
            OssLog.d(TAG, "sendSuccessCallback -- message::" + message);

            // Gift success sends only the message and the free-item flag; regular success sends
            // every field plus aftInfoInt.
            if (isGift) {
                getCallbackBinder().onGiftPaymentSuccess(message == null ? null :
                        getCryptoTool().encrypt(message), isFreeItem);
            } else {
                getCallbackBinder().onPaymentSuccess(purchaseId == null ? null :
                                getCryptoTool().encrypt(purchaseId), aftInfoInt,
                        offeringId == null ? null :
                                getCryptoTool().encrypt(offeringId),
                        offeringName == null ? null :
                                getCryptoTool().encrypt(offeringName), promotionV3 == null ? null :
                                getCryptoTool().encrypt(promotionV3),
                        message == null ? null :
                                getCryptoTool().encrypt(message), isFreeItem);
            }
        } catch (RemoteException e) {
            // nothing to do
        }
        // The work finishes whether or not the binder call went through.
        finish();
    }


    private void sendFailCallback(int type, int errorCode, String errorMsg) {
        OssLog.d(TAG, "sendFailCallback(), code >> " + errorCode + ", Msg >> " + errorMsg);

        // Type and code are sent in plain form, and only the message is encrypted.
        try {
            getCallbackBinder().onFail(type, errorCode,
                    errorMsg == null ? null : getCryptoTool().encrypt(errorMsg));
        } catch (RemoteException e) {
            // nothing to do
        }
        finish();
    }

    private String getErrorMessageFromBean(BaseBean bean, ActionProfile actionProfile) {
        OssLog.d(TAG, "getErrorMessageFromBean()");

        // Prefers the first action-profile description value, else the bean's toString(), else an
        // empty string. Example: if that first description value is null, StringBuilder appends
        // the text null.
        StringBuilder message = new StringBuilder();
        if (null != actionProfile && null != actionProfile.descriptions
                && 0 < actionProfile.descriptions.size()) {
            message.append(actionProfile.descriptions.get(0).value);
        } else if (null != bean) {
            message.append(bean.toString());
        }
        return message.toString();
    }
}
