/*
 * Answers whether the installed store client supports app card download, pulls a package name out
 * of market or intent URLs, checks package-name syntax, and looks up a seed app's product
 * identifier and title. The lookup runs on a background thread with a six-second limit. The worker
 * fetches a cipher nonce, applies it to the request headers, then queries by package and returns
 * the result in a Bundle under IDENTIFIER and TITLE.
 */
package com.valralio.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.component.apimanager.ServiceManager;
import com.cysanix.tstore.assist.AppAssist;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.CipherNonce;
import com.skplanet.model.bean.store.Product;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppCardUtil {
    private static final String TAG = AppCardUtil.class.getSimpleName();

    // Common
    public static final String URL_DOWNLOAD_APP_CARD = "onestore://common/product/download_seedapp?pkg=";

    /**
     * Bundle keys that getSeedAppIdNTitle writes and that callers of getSeedAppCardInformation
     * read.
     */
    public static final String IDENTIFIER = "id";
    public static final String TITLE = "title";


    public enum DownloadType {
        ISP, // 일반 ISP 다운로드
        APP_CARD // 시드 앱 다운로드
    }

    private AppCardUtil() {
    }

    public static boolean isSupportAppCardDownload() {
        // Reads the version code of the installed main store client; for example 60400 returns
        // true and 60399 returns false.
        String className = AppAssist.getInstance().getInstalledMainStoreClientPkgName();
        int appVersionCode = AppAssist.getInstance().getInstallAppVersionCode(className);
        OssLog.d(TAG, "versionCode >>> " + appVersionCode);

        // Minimum store client version that supports app card download
        if (appVersionCode >= 60400) {
            return true;
        }

        return false;
    }

    /**
     * @param inputURL : "market://details?id=..." / "intent://#Intent;...;package=...;end"
     * @return package name, or null if none is found
     */
    public static String getAppCardPackageNameFromURL(String inputURL) {
        // Stays null for any other scheme, for an intent URL without a fragment, and for a
        // fragment with no part starting with package=.
        String packageName = null;
        Uri uri = Uri.parse(inputURL);
        String scheme = uri.getScheme();

        OssLog.d(TAG, "scheme " + scheme);

        if ("market".equals(scheme)) {
            // market://details?id=<<application package name>>&pcampaignid=<<campaign param>>
            packageName = uri.getQueryParameter("id");
        } else if ("intent".equals(scheme) && uri.getFragment() != null) {
            // Case: intent://#Intent;action=...;scheme=...;package=<<application package name>>;end
            String[] parts = uri.getFragment().split(";");
            if (parts != null) {
                // Example: the fragment Intent;scheme=https;package=com.app.x;end yields
                // com.app.x, and the loop stops at the first part that starts with package=.
                for (String part : parts) {
                    if (part.startsWith("package=")) {
                        packageName = part.split("=")[1];
                        break;
                    }
                }
            }
        }

        return packageName;
    }

    /**
     * 패키지명 유효성 검증을 한다.(정규표현)
     *
     * @param str package name to check
     * @return true if the package name is valid
     */
    public static boolean isValidPackageName(String str) {
        boolean isValid = false;

        // Allows only lowercase letters and digits, needs at least one dot, and every later dot
        // must be followed by a letter or digit, so com.app.x matches while Com.app, com..app and
        // com.app. do not.
        String pkgFormat = "^[0-9a-z]*\\.[0-9a-z]([\\.]?[0-9a-z])*$";
        Pattern p = Pattern.compile(pkgFormat);
        Matcher m = p.matcher(str);

        // Matches the pkg
        if (m.matches()) {
            isValid = true;
        } else {
            isValid = false;
        }

        return isValid;
    }


    public static Bundle getSeedAppCardInformation(final Context context, final String queryPackageName) {
        Bundle info = null;
        // Each call gets its own executor. Because shutdown does not interrupt the task, after a
        // timeout the lookup may keep running and its result is dropped.
        ExecutorService executor = Executors.newSingleThreadExecutor();

        Future future = executor.submit(() -> getSeedAppIdNTitle(context, queryPackageName));

        try {
            // On a timeout, an interruption or an exception inside the lookup, info stays null, so
            // null means no answer, while an empty Bundle comes from the lookup itself.
            info = (Bundle) future.get(6, TimeUnit.SECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
        } finally {
            executor.shutdown();
        }

        return info;
    }

    private static Bundle getSeedAppIdNTitle(final Context context, final String queryPackageName) {
        // In the result, both keys come from the first product with a non-empty identifier and
        // title, and both are empty strings when no products come back. There are no keys when the
        // nonce fails, an exception is caught, or no product has both fields.
        Bundle seedAppInfo = new Bundle();
        ArrayList<String> pkgNameList = new ArrayList();
        pkgNameList.add(queryPackageName);

        ServiceManager serviceManager = ServiceManager.getInstance();

        // When no shared instance exists yet, the manager is created from the application context.
        if (serviceManager == null) {
            serviceManager = ServiceManager.createManager(context.getApplicationContext());
        }

        RequestInfo mRequestInfo = serviceManager.createRequestInfo("OneStore-OSS", context.getPackageName(), null, null);
        CipherNonce nonce = null;

        try {
            // The nonce comes first and is written into the headers of mRequestInfo, which the
            // seed-app query then reuses; a null nonce or a non-zero resultCode returns the empty
            // Bundle.
            nonce = StoreApiManager.getInstance().getOtherClassificationV5Api(mRequestInfo)
                .getCipherNonce(3000);

            if (nonce == null || nonce.resultCode != 0) {
                return seedAppInfo;
            }

            // 요청 정보의 헤더 갱신
            StoreApiManager.getInstance().getRequestInfoHeaderBuilder(true)
                .updateRequestInfo(mRequestInfo, nonce, null, null, null);

            ArrayList<Product> productList = StoreApiManager.getInstance().getSeedApplicationV5Api(mRequestInfo)
                .inquirySeedAppByPackageName(3000, pkgNameList).products;

            if (productList.size() > 0) {
                for (Product product : productList) {
                    if (!TextUtils.isEmpty(product.identifier) && !TextUtils.isEmpty(product.title)) {
                        seedAppInfo.putString(AppCardUtil.IDENTIFIER, product.identifier);
                        seedAppInfo.putString(AppCardUtil.TITLE, product.title);
                        return seedAppInfo;
                    }
                }
            } else {
                seedAppInfo.putString(AppCardUtil.IDENTIFIER, "");
                seedAppInfo.putString(AppCardUtil.TITLE, "");
            }
        } catch (InvalidParameterValueException e) {
            // Caught exceptions are only printed, and the Bundle returned on these paths is still
            // empty.
            e.printStackTrace();
        } catch (ServerError e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (CommonBusinessLogicError e) {
            e.printStackTrace();
        } catch (AccessFailError e) {
            e.printStackTrace();
        }

        return seedAppInfo;
    }
}
