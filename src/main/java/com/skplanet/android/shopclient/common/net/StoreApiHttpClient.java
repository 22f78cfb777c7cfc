/*
 * Wraps a shared HttpClient as a lazily created singleton. It builds requests, forwards GET and
 * POST, and keeps a static queue of statistics strings for callers to add and poll. If a request
 * to one fixed host fails with HTTP 413, it replaces the x-planet-path-info header, clears stored
 * statistics in memory and through the listener, and retries once. getInstance(listener) must run
 * first, because the no-argument getInstance only returns the existing instance, which is null
 * until then.
 */
package com.skplanet.android.shopclient.common.net;

import com.valralio.data.Statistics;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpClient;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.net.SkpHttpResponse;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * http 통신을 담당하는 Client클래스
 */
public class StoreApiHttpClient {

    /**
     * Static and lock-free for adds. Producers call addStaticsInfo and consumers drain the queue
     * through pollStaticsInfo.
     */
    private static final ConcurrentLinkedQueue<String> mStatisticsQueue = new ConcurrentLinkedQueue<String>();

    private String mXPlanetPathInfo;

    private static StoreApiHttpClient instance = null;

    private HttpClient httpClient = null;

    private StoreApiHttpClient(HttpClient.HttpClientListener l) {
        httpClient = HttpClient.getInstance(l);
    }

    public SkpHttpRequest buildRequest(String url, Map<String, String> headers, Map<String, List<String>> query, int timeout) {
        try {
            return HttpClient.buildRequest(url, headers, query, timeout);
        } catch (MalformedURLException e) {
            // A bad URL surfaces as an unchecked RuntimeException wrapping the
            // MalformedURLException.
            throw new RuntimeException(e);
        }
    }

    public SkpHttpRequest buildRequest(String url, int timeout) {
        return buildRequest(url, new HashMap<String, String>(), new HashMap<String, List<String>>(), timeout);
    }

    public SkpHttpRequest buildRequest(String url, Map<String, String> headers, int timeout) {
        return buildRequest(url, headers, new HashMap<String, List<String>>(), timeout);
    }

    public void addStaticsInfo(String staticInfos) {
        mStatisticsQueue.add(staticInfos);
    }

    /**
     * ConcurrentLinkedQueue 를 synchronized 로 사용을 방어하기 위한 엄격함을 적용한다.
     * 빈 문자열은 건너뛴다.
     */
    public synchronized String pollStaticsInfo() {
        // Returns null for an empty queue and skips empty strings. A queue of "", "", "a" yields
        // "a", and a queue holding only "" yields null.
        if (mStatisticsQueue.size() <= 0) {
            return null;
        }

        String stat = mStatisticsQueue.poll();
        while (stat != null && stat.length() == 0) {
            stat = mStatisticsQueue.poll();
        }
        return stat;
    }

    private boolean isCCSHost(URL url) {
        if (url == null) return false;

        String host = url.getHost();
        return host.equalsIgnoreCase("ccs.appstore.example");
    }

    private void clearStatisticsData() {
        Statistics.clearStatInMemory();

        if (httpClient.getHttpClientListener() != null) httpClient.getHttpClientListener().clearStatisticsData();
    }

    public void sendGA(SkpHttpRequest req, SkpHttpResponse res, String stat) {
        if (httpClient != null) httpClient.sendGA(req, res, stat);
    }

    public SkpHttpResponse get(SkpHttpRequest req) throws HttpErrorException, InterruptedException, AccessFailError {
        try {
            return httpClient.get(req);
        } catch (HttpErrorException e) {
            if (!isPayloadTooLarge(req.getUrl(), e)) throw e;

            // The same request is retried once with this header replaced; a second failure of any
            // kind propagates to the caller.
            req.updateHeader("x-planet-path-info", "stat=\"stats reset since 413 server error\"");
            clearStatisticsData();
            return httpClient.get(req);
        }
    }

    public SkpHttpResponse post(SkpHttpRequest req) throws HttpErrorException, InterruptedException, AccessFailError {
        try {
            return httpClient.post(req);
        } catch (HttpErrorException e) {
            if (!isPayloadTooLarge(req.getUrl(), e)) throw e;

            req.updateHeader("x-planet-path-info", "stat=\"stats reset since 413 server error\"");
            clearStatisticsData();
            return httpClient.post(req);
        }
    }

    private boolean isPayloadTooLarge(URL url, HttpErrorException e) {
        // The retry needs both the host match and the 413 error; any other HttpErrorException is
        // rethrown unchanged.
        return isCCSHost(url) && e.equals(HttpErrorException.ERROR_HTTP_413_PAYLOAD_TOO_LARGE);
    }

    /**
     * POST 요청을 보낸다.
     *
     * @param req
     * @return
     * @throws HttpErrorException
     * @throws InterruptedException
     * @throws AccessFailError
     */
    public SkpHttpResponse getPostRequest(SkpHttpRequest req) throws HttpErrorException,
            InterruptedException, AccessFailError {
        SkpHttpResponse skpResp = null;

        skpResp = post(req);

        return skpResp;
    }

    public static StoreApiHttpClient getInstance() {
        return instance;
    }

    /**
     * The listener is used only when the instance is first created; later calls ignore it.
     */
    public static StoreApiHttpClient getInstance(HttpClient.HttpClientListener listener) {
        if (instance == null) {
            synchronized (StoreApiHttpClient.class) {
                if (instance == null) {
                    instance = new StoreApiHttpClient(listener);
                }
            }
        }

        return instance;
    }

}
