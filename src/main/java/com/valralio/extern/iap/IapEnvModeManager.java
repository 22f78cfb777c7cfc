/*
 * Decides for each package whether billing calls go to the commercial or the sandbox server,
 * caching every answer in a map held by a lazily created singleton. isCommercialEnv reads the
 * cache, and on a miss it asks the server synchronously, stores the result, and returns true
 * unless the mode is SANDBOX. A failed lookup, whether from an I/O error, a null body or a nonzero
 * response code, falls back to COMMERCIAL and is cached like a real answer until removeEnvMode
 * clears that package.
 */
package com.valralio.extern.iap;

import android.content.Context;

import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.storeapi.common.datamanager.IapRetrofitManager;
import com.valralio.storeapi.common.datamanager.model.IapGetEnvDto;
import com.valralio.utils.OssLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class IapEnvModeManager {
    private static final String LOG_TAG = "IapEnvModeManager";

    private Map<String, EnvMode> mEnvModeMap = new HashMap<>();
    private static IapEnvModeManager mInstance = null;

    /**
     * Each mode carries a code string, but only SANDBOX's code is compared with the server reply;
     * UNKNOWN marks a package that has no cached mode yet.
     */
    public enum EnvMode {
        COMMERCIAL {
            @Override
            public String code() {
                return "US015402";
            }
        },
        SANDBOX {
            @Override
            public String code() {
                return "US015401";
            }
        },
        UNKNOWN {
            @Override
            public String code() {
                return "0";
            }
        };

        public abstract String code();
    }

    private IapEnvModeManager() {
    }

    public static IapEnvModeManager getInstance() {
        if (mInstance == null) {
            mInstance = new IapEnvModeManager();
        }
        return mInstance;
    }

    /**
     * Returns UNKNOWN for a package with no entry, and isCommercialEnv treats that as a cache
     * miss.
     */
    private EnvMode getEnvMode(String pkgName) {
        EnvMode cachedMode = EnvMode.UNKNOWN;
        if (mEnvModeMap.containsKey(pkgName)) {
            cachedMode = mEnvModeMap.get(pkgName);
            OssLog.d(LOG_TAG, "getEnvMode() MODE :: " + cachedMode);
        }
        return cachedMode;
    }

    /**
     * Stores the mode and returns the stored value; isCommercialEnv ignores the return value.
     */
    private EnvMode putEnvMode(String pkgName, EnvMode envMode) {
        OssLog.d(LOG_TAG, "PUT ENV MODE KEY :: " + pkgName + " " + envMode);
        if (mEnvModeMap != null) {
            mEnvModeMap.put(pkgName, envMode);
            return mEnvModeMap.get(pkgName);
        }
        return EnvMode.COMMERCIAL;
    }

    /**
     * Clearing an entry makes the next isCommercialEnv call for that package query the server
     * again.
     */
    public void removeEnvMode(String pkgName) {
        if (mEnvModeMap != null && mEnvModeMap.containsKey(pkgName)) {
            mEnvModeMap.remove(pkgName);
            OssLog.d(LOG_TAG, "REMOVE ENV MODE KEY :: " + pkgName);
        }
    }

    /**
     * 패키지별 환경(상용/샌드박스)을 확인하고, 모르는 경우 서버에 조회해 캐시한다.
     */
    public boolean isCommercialEnv(Context context, int apiVersion, String pkgName, boolean isSamsungLogin) {
        EnvMode currEnvMode = getEnvMode(pkgName);
        // The server query runs on the calling thread and blocks until it finishes; Android
        // forbids network calls on the main thread, so callers must be on a worker thread.
        if (EnvMode.UNKNOWN.equals(currEnvMode)) {
            OssLog.d(LOG_TAG, "========== CURRENT_UNKNOWN_MODE ==========");
            currEnvMode = getEnvModeFromServer(context, apiVersion, pkgName, isSamsungLogin);
            putEnvMode(pkgName, currEnvMode);
        }

        // Only SANDBOX yields false; COMMERCIAL, including the fallback after a failed lookup,
        // yields true.
        if (EnvMode.SANDBOX.equals(currEnvMode)) {
            OssLog.d(LOG_TAG, "========== SANDBOX_MODE ==========");
            return false;
        }

        OssLog.d(LOG_TAG, "========== COMMERCIAL_MODE ==========");
        return true;
    }

    private EnvMode getEnvModeFromServer(Context context, int apiVersion, String pkgName, boolean isSamsungLogin) {
        // The login flag picks which stored last login supplies the access token for the lookup.
        String accessToken = isSamsungLogin ? OneStoreAccountManager.getLastSamsungLoginInfo(context).getLoginToken() : OneStoreAccountManager.getLastLoginInfo(context).getLoginToken();
        IapGetEnvDto.Request request = new IapGetEnvDto.Request(accessToken);
        // getRetrofit(true) always uses the commercial-side instance for this lookup, whatever
        // mode the package turns out to have.
        Call<IapGetEnvDto.Response> call = IapRetrofitManager.getInstance().getRetrofit(true).getEnvRetrofit(apiVersion, pkgName, request);

        IapGetEnvDto.Response response = null;
        try {
            // execute() runs the call synchronously; Retrofit's body() is null for a non-2xx
            // reply, which then falls back to COMMERCIAL just as an IOException does.
            response = call.execute().body();
        } catch (IOException e) {
            OssLog.e(LOG_TAG, e);
        }

        EnvMode currEnvMode = EnvMode.COMMERCIAL;
        if (response != null && response.responseCode == 0) {
            OssLog.d(LOG_TAG, "getEnvModeFromServer() response.env :: " + response.env);
            OssLog.d(LOG_TAG, "getEnvModeFromServer() response.responseCode :: " + response.responseCode);

            // The match ignores case; any other env value, including null, leaves the mode at
            // COMMERCIAL.
            if (EnvMode.SANDBOX.code().equalsIgnoreCase(response.env)) {
                currEnvMode = EnvMode.SANDBOX;
            }
        }

        return currEnvMode;
    }

}
