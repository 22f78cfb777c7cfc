/*
 * Sends screen views, events and exceptions to Google Analytics through one tracker per client
 * group. initInstance must run before getInstance returns anything; it creates the singleton,
 * reads the device UUID and builds the trackers. Each send method picks a tracker from the
 * caller's package name through getRequestClient and getTracker, fills a HitBuilders builder, and
 * sends only when AppEnvironment.IS_ANALYTICS_SEND is set; in debug mode it also logs and
 * broadcasts the same data. sendScreenCode records the screen name that later event hits use as
 * their category.
 */
package com.valralio.component.analytics;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.valralio.common.AppEnvironment;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.utils.OssLog;
import com.valralio.utils.UUIDProvider;
import log.Logger;

import java.util.HashMap;

public class AnalyticsManager {

    private final static String TAG = "ONESTORE_GA";
    /**
     * Set once by initInstance and never reset; getInstance returns null until then.
     */
    private static AnalyticsManager instance;

    private GoogleAnalytics mGoogleAnalytics;
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    /**
     * Used both to obtain the GoogleAnalytics instance and to send the debug broadcasts.
     */
    private Context mContext;
    private String mUuid;
    /**
     * Only read in this class; while it is empty the "&uid" user id is not set on the tracker.
     */
    private String mMbrNo;
    /**
     * Last screen name given to sendScreenCode; sendActionCode uses it as the category of
     * non-common events, so it is null until a screen has been sent.
     */
    private String mLastScreenName;


    /**
     * 분석 서버 종류
     */
    public enum POC_TYPE {
        ONE_STORE,                   // 원스토어
        ONE_BOOKS,                   // 원북스
        ONE_VOD,                     // 원스토어 vod
        /**
         * Chosen when the package name is null, which is how sendErrorCode asks for its tracker.
         */
        ONE_STORE_SERVICE_COMMON,    // 패키지명이 없는 경우 사용하는 공통 타입(sendErrorCode() 등)
    }


    /**
     * 분석 서버별 tracker 구분
     */
    public enum TrackerName {
        ONE_STORE_TRACKER,
        ONE_VOD_TRACKER,
        ONE_STORE_SERVICE_TRACKER,
    }

    private AnalyticsManager(final Context context) {
        mContext = context;
        mUuid = UUIDProvider.get(mContext);
        initGoogleAnalytics();
    }


    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static AnalyticsManager initInstance(final Context context) {
        if (instance == null) {
            instance = new AnalyticsManager(context);
        }

        return instance;
    }


    public static AnalyticsManager getInstance() {
        return instance;
    }


    /**
     * 화면 코드 전송
     *
     * @param gaScreenCode screenCode
     * @param packageName 요청한 클라이언트의 패키지명
     */
    public void sendScreenCode(final GaScreenCode gaScreenCode, final String packageName) {
        if (gaScreenCode == null || TextUtils.isEmpty(gaScreenCode.getScreenLog())) {
            return;
        }
        // Stored before the send flag is checked, so event categories follow screen changes even
        // while sending is off.
        mLastScreenName = gaScreenCode.getScreenLog();

        try {

            if (AppEnvironment.IS_ANALYTICS_SEND) {

                Tracker mTracker = getTracker(packageName);
                if (mTracker != null) {
                    HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();

                    // 화면명은 screenLog값을 사용한다
                    mTracker.setScreenName(gaScreenCode.getScreenLog());

                    // An attached product adds ecommerce data, with its action mapped to the
                    // library's action string.
                    if (gaScreenCode.getGaProduct() != null) {
                        Product product = convertProduct(gaScreenCode.getGaProduct());
                        ProductAction productAction = new ProductAction(convertProductAction(gaScreenCode.getGaProduct().productAction));
                        builder.addProduct(product).setProductAction(productAction);
                    }

                    // Send hit of type Screen View, with the screen name provided above.
                    mTracker.send(builder.build());
                }
            }

            // Debug output does not depend on the send flag, so it also runs when real sending is
            // disabled.
            if (AppEnvironment.TEST_IS_ANALYTICS_DEBUG_MODE) {
                StringBuilder sb = new StringBuilder();
                sb.append("[화면] :: ").append(gaScreenCode.getScreenLog());
                if (gaScreenCode.getGaProduct() != null) {
                    sb.append("  ").append("[상품정보] :: ").append(gaScreenCode.getGaProduct().toString());
                }
                Log.d(TAG, sb.toString());
                sendBroadcast2Tracer("SCREEN", gaScreenCode.getScreenLog(), null);
            }
        } catch (Exception e) {
           Logger.e(TAG, "AnalyticsManager Exception : "+e);
        }
    }

    /**
     * 액션 코드 전송
     *
     * @param actionCode GaActionCode
     * @param packageName 요청한 클라이언트의 패키지명
     */
    public void sendActionCode(final GaActionCode actionCode, final String packageName) {

        if (AppEnvironment.IS_ANALYTICS_SEND) {

            Tracker mTracker = getTracker(packageName);
            if (mTracker != null) {
                // Build and send an Event.

                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                // Common actions use the fixed "COMMON" category; all others are filed under the
                // screen last sent.
                eventBuilder.setCategory(actionCode.isCommonAction() ? GaActionCode.ACTION_CATEGORY_COMMON : mLastScreenName);
                eventBuilder.setAction(actionCode.getAction());
                // GaActionCode.Builder always produces a non-null label, so an empty label is what
                // means "no label" here.
                if (!TextUtils.isEmpty(actionCode.getLabel())) {
                    eventBuilder.setLabel(actionCode.getLabel());
                }

                if (actionCode.getGaProduct() != null) {
                    Product product = convertProduct(actionCode.getGaProduct());
                    ProductAction productAction = new ProductAction(convertProductAction(actionCode.getGaProduct().productAction));
                    eventBuilder.addProduct(product).setProductAction(productAction);
                }
                mTracker.send(eventBuilder.build());
            }
        }

        if (AppEnvironment.TEST_IS_ANALYTICS_DEBUG_MODE) {
            StringBuilder sb = new StringBuilder();
            sb.append("[액션] :: ").append(actionCode.getAction());
            if (actionCode.getLabel() != null) {
                sb.append("  ").append("[라벨] :: ").append(actionCode.getLabel());
            }
            if (actionCode.getGaProduct() != null) {
                sb.append("  ").append("[상품정보] :: ").append(actionCode.getGaProduct().toString());
            }
            Log.d(TAG, sb.toString());
            sendBroadcast2Tracer("ACTION", actionCode.getAction(), actionCode.getLabel());
        }
    }

    /**
     * 에러 코드 전송
     *
     * @param isFatal 치명적 오류 여부
     * @param errorMsg 오류 내용
     */
    public void sendErrorCode(final boolean isFatal, final String errorMsg) {
        try {
            if (AppEnvironment.IS_ANALYTICS_SEND) {

                // Errors carry no package name, so they always go to ONE_STORE_SERVICE_TRACKER.
                Tracker mTracker = getTracker(null);
                if (mTracker != null) {
                    HitBuilders.ExceptionBuilder exceptionBuilder = new HitBuilders.ExceptionBuilder();

                    exceptionBuilder.setFatal(isFatal).setDescription(errorMsg);

                    mTracker.send(exceptionBuilder.build());
                }
            }

            if (AppEnvironment.TEST_IS_ANALYTICS_DEBUG_MODE) {
                Log.d(TAG, "[에러] :: " + errorMsg);
                sendBroadcast2Tracer("ERROR", errorMsg, null);
            }
        } catch (Exception e) {
            // 무시
        }
    }

    /**
     * Maps the package to a POC_TYPE and returns that group's tracker, first re-running
     * initGoogleAnalytics if an earlier attempt left mGoogleAnalytics null. ONE_BOOKS and unlisted
     * packages match no branch and yield null, so the callers send nothing for them.
     */
    private Tracker getTracker(final String packageName) {
        POC_TYPE requestClient = getRequestClient(packageName);

        if (mGoogleAnalytics == null) {
            initGoogleAnalytics();
        }

        Tracker mTracker = null;
        if (requestClient == POC_TYPE.ONE_STORE) {
            mTracker = mTrackers.get(TrackerName.ONE_STORE_TRACKER);
        } else if (requestClient == POC_TYPE.ONE_VOD) {
            mTracker = mTrackers.get(TrackerName.ONE_VOD_TRACKER);
        } else if (requestClient == POC_TYPE.ONE_STORE_SERVICE_COMMON) {
            mTracker = mTrackers.get(TrackerName.ONE_STORE_SERVICE_TRACKER);
        }

        // Identity is reapplied on every lookup because the trackers are shared; the client id is
        // the device UUID read in the constructor.
        if (mTracker != null) {
            if (!TextUtils.isEmpty(mMbrNo)) {
                mTracker.set("&uid", mMbrNo);
            }
            if (!TextUtils.isEmpty(mUuid)) {
                mTracker.setClientId(mUuid);
            }
        }
        return mTracker;
    }

    /**
     * Debug-only broadcast carrying the log type, the data and an optional extra, which is left
     * out when empty.
     */
    private void sendBroadcast2Tracer(final String logType, final String logData, final String logExtra) {
        Intent intent = new Intent("com.skplanet.tstore.shopclienttracer.ANALYTICS");
        intent.putExtra("LOG_TYPE", logType);
        intent.putExtra("LOG_DATA", logData);
        if (!TextUtils.isEmpty(logExtra)) {
            intent.putExtra("LOG_EXTRA", logExtra);
        }
        mContext.sendBroadcast(intent);
    }

    /**
     * Matching ignores case; a null package means a service-level call, and any package not listed
     * returns null rather than a type.
     */
    private POC_TYPE getRequestClient(final String packageName) {

        if (packageName == null) {
            return POC_TYPE.ONE_STORE_SERVICE_COMMON;
        }

        if (packageName.equalsIgnoreCase("com.skt.skaf.A000Z00040")
                || packageName.equalsIgnoreCase("com.kt.olleh.storefront")
                || packageName.equalsIgnoreCase("com.kt.olleh.istore")
                || packageName.equalsIgnoreCase("android.lgt.appstore")
                || packageName.equalsIgnoreCase("com.lguplus.appstore")) {
            return POC_TYPE.ONE_STORE;
        } else if (packageName.equalsIgnoreCase("com.skt.skaf.OA00050017")) {// 원북스
            return POC_TYPE.ONE_BOOKS;
        } else if (packageName.equalsIgnoreCase("com.skt.skaf.A000VODBOX")) {//원스토어 VOD
            return POC_TYPE.ONE_VOD;
        }
        return null;
    }

    /**
     * Only non-empty strings and a positive price are copied; GaProduct's default price of -1, or
     * a price of 0, leaves the price unset.
     */
    private Product convertProduct(final GaProduct gaProduct) {
        Product product = new Product();
        if (!TextUtils.isEmpty(gaProduct.id)) {
            product.setId(gaProduct.id);
        }

        if (!TextUtils.isEmpty(gaProduct.name)) {
            product.setName(gaProduct.name);
        }

        if (!TextUtils.isEmpty(gaProduct.brand)) {
            product.setBrand(gaProduct.brand);
        }

        if (!TextUtils.isEmpty(gaProduct.category)) {
            product.setCategory(gaProduct.category);
        }

        if (gaProduct.price > 0) {
            product.setPrice(gaProduct.price);
        }

        return product;
    }

    /**
     * A null action, or any value not listed, gives null.
     */
    private String convertProductAction(final GaProduct.ProductAction productAction) {
        if (productAction == null) {
            return null;
        }

        switch (productAction) {
            case CLICK:
                return "click";
            case DETAIL:
                return "detail";
            case CHECKOUT:
                return "checkout";
            case PURCHASE:
                return "purchase";
            default:
                return null;
        }
    }


    /**
     * If GoogleAnalytics.getInstance throws, mGoogleAnalytics stays null and the next getTracker
     * call retries; a failure after that leaves the remaining trackers unset and their lookups
     * return null. The main tracker's property id depends on ServiceManager.isQAMode().
     */
    private void initGoogleAnalytics() {
        try {
            mGoogleAnalytics = GoogleAnalytics.getInstance(mContext);
            mTrackers.put(TrackerName.ONE_STORE_TRACKER, mGoogleAnalytics.newTracker(ServiceManager.isQAMode() ? "UA-00000000-2" : "UA-00000000-1"));
            mTrackers.put(TrackerName.ONE_VOD_TRACKER, mGoogleAnalytics.newTracker("UA-00000000-3"));
            mTrackers.put(TrackerName.ONE_STORE_SERVICE_TRACKER, mGoogleAnalytics.newTracker("UA-00000000-4"));
        } catch (NullPointerException ne) {
            OssLog.e(TAG, ne);
        } catch (IllegalArgumentException ie) {
            OssLog.e(TAG, ie);
        }
    }
}
