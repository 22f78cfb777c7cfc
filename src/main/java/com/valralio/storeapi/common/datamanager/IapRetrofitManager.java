/*
 * Holds lazily built Retrofit proxies for three HTTP APIs: the in-app API, license verification,
 * and a payment API at a caller-supplied URL. Each proxy gets its own OkHttp client with 5-second
 * connect and read timeouts and Gson conversion. Each client also has a logging interceptor that
 * logs full bodies only when AppEnvironment.SHOW_SERVER_LOG is set. Proxies are cached in fields
 * of the single instance and rebuilt only under each getter's own condition, with the getters
 * synchronized on that instance.
 */
package com.valralio.storeapi.common.datamanager;

import android.text.TextUtils;

import com.valralio.common.AppEnvironment;
import com.valralio.component.apimanager.ServiceManager;
import com.valralio.utils.OssLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IapRetrofitManager {
    /**
     * Created on the first getInstance call.
     */
    private static IapRetrofitManager mInstance;

    private IIapRetrofitApi mApiModel;
    private IVerifyLicenseApi mVerifyLicenseModel;
    private IPayPlanetRetrofitApi mPPApiModel;
    /**
     * The last Retrofit built by getRetrofit or getPayPlanetRetrofit; each method reads it only
     * right after assigning it.
     */
    private Retrofit mRetrofit;

    private final String TAG= this.getClass().getSimpleName();
    /**
     * Production base URLs. Each ends with "/", which Retrofit requires of a base URL. The sandbox
     * URL serves non-commercial requests outside QA mode.
     */
    private static final String API_CENTER_COMMERCIAL_SANDBOX_URL = "https://sandbox-api.example/"; // Sandbox
    private static final String API_CENTER_COMMERCIAL_URL = "https://sdk-api.example/";
    /**
     * The commercial flag the cached mApiModel was built for; getRetrofit compares the requested
     * flag against it.
     */
    private boolean mIsCommercial;

    public static IapRetrofitManager getInstance() {
        if (mInstance == null) mInstance = new IapRetrofitManager();
        return mInstance;
    }

    /**
     * The url is used only when no proxy exists yet. A later call with a different address still
     * gets the proxy bound to the address from the first call.
     */
    public synchronized IPayPlanetRetrofitApi getPayPlanetRetrofit(String url) {
        String apiUrl = url;
        if (mPPApiModel == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // set your desired log level
            if(AppEnvironment.SHOW_SERVER_LOG) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mPPApiModel = mRetrofit.create(IPayPlanetRetrofitApi.class);
        }

        return mPPApiModel;
    }

    public synchronized IIapRetrofitApi getRetrofit(boolean isCommercial) {
        OssLog.d(TAG, "getRetrofit - isCommercial :: " + isCommercial);
        // Rebuilt on first use and whenever the commercial flag changes, so alternating true and
        // false calls build a new client each time.
        if (mApiModel == null || mIsCommercial != isCommercial) {
            mIsCommercial= isCommercial;
            String apiUrl;

            // QA mode takes its addresses from ServiceManager; production uses the constants
            // above.
            if (ServiceManager.isQAMode()) {
                // QA
                if (isCommercial) {
                    apiUrl = ServiceManager.getCenterApiQAUrl();
                } else {
                    apiUrl = ServiceManager.getCenterApiQASandBoxUrl();
                }
            } else {
                // Production
                if (isCommercial) {
                    apiUrl = API_CENTER_COMMERCIAL_URL;
                } else {
                    apiUrl = API_CENTER_COMMERCIAL_SANDBOX_URL;
                }
            }

            // An empty address, possible only from the QA getters, falls back to the commercial
            // production URL, even for a sandbox request.
            if (TextUtils.isEmpty(apiUrl)) {
                apiUrl = API_CENTER_COMMERCIAL_URL;
            }

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // set your desired log level
            if(AppEnvironment.SHOW_SERVER_LOG) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mApiModel = mRetrofit.create(IIapRetrofitApi.class);
        }

        return mApiModel;
    }

    /**
     * Built once and never uses a sandbox address: the QA URL in QA mode, the commercial URL
     * otherwise, with no empty-address fallback. It keeps its Retrofit in a local rather than in
     * mRetrofit.
     */
    public synchronized IVerifyLicenseApi getVerifyLicenseModel() {
        if (mVerifyLicenseModel == null) {
            String apiUrl;

            if (ServiceManager.isQAMode()) {
                 apiUrl = ServiceManager.getCenterApiQAUrl();
            } else {
                apiUrl = API_CENTER_COMMERCIAL_URL;
            }

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // set your desired log level
            if(AppEnvironment.SHOW_SERVER_LOG) {
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            } else {
                logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            }

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(apiUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            mVerifyLicenseModel = retrofit.create(IVerifyLicenseApi.class);
        }

        return mVerifyLicenseModel;
    }
}
