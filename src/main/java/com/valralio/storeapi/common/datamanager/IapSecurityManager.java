/*
 * Decides whether a caller, identified by its UID and claimed package name, passes two checks.
 * First, the claimed name must be among the packages SecurityUtils reports for the UID. Then the
 * signing-key hashes of those packages must match hashes the server lists for them, with
 * IapApiCacheManager consulted before the server. A failed server lookup raises
 * IapRuntimeException(2), which passes out of verifySecurity to its caller.
 */
package com.valralio.storeapi.common.datamanager;

import android.content.Context;

import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.extern.iap.IapApiCacheManager;
import com.valralio.extern.iap.IapRuntimeException;
import com.valralio.security.SecurityUtils;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.bean.ApkList;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.App;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class IapSecurityManager {
    private static final String LOG_TAG = "IapSecurityManager";
    private static IapSecurityManager mInstance;

    public static IapSecurityManager getInstance() {
        if (mInstance == null) mInstance = new IapSecurityManager();
        return mInstance;
    }

    /**
     * Signature hashes are fetched only when the package check passes, so a mismatched package
     * name triggers no cache lookup or server call.
     */
    public boolean verifySecurity(Context context, int callingUid, String callPackageName) {
        boolean isPackage= false;
        boolean isSigned= false;
        List<String> packageNameList= SecurityUtils.getPackagename(context, callingUid);
        isPackage= verifyPackageCall(callPackageName, packageNameList);
        if (!isPackage) {
            isSigned= false;
        } else {
            isSigned= verifySignedHash(context, packageNameList);
        }
        return isPackage && isSigned;
    }

    private boolean verifyPackageCall(String callPackageName, List<String> packageNameList) {
        OssLog.d(LOG_TAG, "verifyPackageCall()");
        OssLog.d(LOG_TAG, "verifyPackageCall() callPackageName :: " + callPackageName);
        OssLog.d(LOG_TAG, "verifyPackageCall() packageNameList :: " + packageNameList.toString());
        boolean isPassed= false;
        for (String packageName : packageNameList) {
            // Matching ignores case, so "Com.App" matches "com.app". An empty package list always
            // fails.
            if (packageName.equalsIgnoreCase(callPackageName)) {
                isPassed= true;
                break;
            }
        }
        return isPassed;
    }

    private boolean verifySignedHash(Context context, List<String> packageNameList) throws IapRuntimeException {
        OssLog.d(LOG_TAG, "verifySignedHash()");
        boolean isPassed= false;

        // Server hashes for all of the UID's packages are pooled into one list, so a local hash of
        // any of those packages matching any pooled hash passes.
        List<String> signedHashListServer = getHashList(packageNameList);

        Iterator<String> packageNameListIter= packageNameList.iterator();

        while (packageNameListIter.hasNext()) {
            String packageName= packageNameListIter.next();
            List<String> signedHashListPackage= SecurityUtils.getKeyHash(context, packageName);

            for (String packageSignedHash : signedHashListPackage) {
                for (String serverSignedhash : signedHashListServer) {
                    // Null server entries are skipped, and the first match ends all three loops.
                    if (serverSignedhash != null && serverSignedhash.equals(packageSignedHash)) {
                        isPassed= true;
                        IapApiCacheManager.getInstance().printCacheMap();
                        OssLog.d(LOG_TAG, "verifySignedHash() :: TRUE");
                        break;
                    }
                }

                if (isPassed) {
                    break;
                }
            }
            if (isPassed) {
                break;
            }
        }

        return isPassed;
    }

    private List<String> getHashList(List<String> packageName) throws IapRuntimeException {
        List<String> hashList = new ArrayList<>();
        for (String name : packageName) {
            hashList.addAll(getByPackageName(name));
        }
        return hashList;
    }

    private List<String> getByPackageName(String packageName) throws IapRuntimeException {
        List<String> signedHash = IapApiCacheManager.getInstance().getSignedHash(packageName);

        // An empty cached list counts as a miss, so a package with no server hashes is queried
        // again on every call.
        if (signedHash.isEmpty()) {
            OssLog.d(LOG_TAG, "getByPackageName() CACHED LIST :: MISS" );
            signedHash = getHashListFromServer(packageName);

            if (signedHash != null) {
                IapApiCacheManager.getInstance().putSignedHash(packageName, signedHash);
            }
        } else {
            OssLog.d(LOG_TAG, "getByPackageName() CACHED LIST :: HIT" );
        }
        return signedHash;
    }

    private List<String> getHashListFromServer(String packageName) throws IapRuntimeException {
        OssLog.d(LOG_TAG, "getHashListFromServer() packageName :: " + packageName);

        ApkList inquiryApkSignaturesInfo = null;
        List<String> hashList = new ArrayList<>();

        try {
            inquiryApkSignaturesInfo = StoreApiManager.getInstance().getOtherClassificationV5Api(null)
                    .inquiryApkSignatures(5000, packageName);
        } catch (InterruptedException | CommonBusinessLogicError | AccessFailError | InvalidParameterValueException | ServerError e) {
            OssLog.e(LOG_TAG, e);
            throw new IapRuntimeException(2);
        }

        // A null reply yields an empty list. Each app's apkSignedKeyHash is added as is, nulls
        // included, and verifySignedHash skips those nulls.
        if (inquiryApkSignaturesInfo != null) {
            for (App app : inquiryApkSignaturesInfo.apps) {
                hashList.add(app.apkSignedKeyHash);
            }
        }

        return hashList;
    }
}
