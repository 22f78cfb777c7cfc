/*
 * Runs blocking GET and POST requests over HttpURLConnection through one process-wide instance
 * that keeps a fixed pool of five Connector objects in a static blocking queue. A caller's get or
 * post takes a Connector from the queue and waits while all five are busy, so at most five
 * requests run at once. The Connector puts itself back in its finally block. Every request reports
 * elapsed time and the response, or null on failure, to the optional listener. Failures become
 * HttpErrorException for 4xx/5xx statuses or AccessFailError for network problems.
 */
package com.skplanet.android.common.net;

import android.support.annotation.Nullable;

import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.util.Convertor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class HttpClient {

    /**
     * Pool size and queue capacity. The constructor fills the queue to exactly this capacity, so
     * each taken Connector must be added back exactly once. A missing return leaves later take
     * calls blocked, and an extra add on a full queue throws IllegalStateException.
     */
    private static final int MAX_THREAD = 5;
    private static final ArrayBlockingQueue<Connector> mNormalQueue = new ArrayBlockingQueue<Connector>(MAX_THREAD);
    private static HttpClient instance;
    private HttpClientListener httpClientListener;

    /**
     * Runs only through getInstance, so the static queue is filled once with five Connectors that
     * share this instance's listener.
     */
    private HttpClient(HttpClientListener httpClientListener) {
        this.httpClientListener = httpClientListener;
        for (int i = 0; i < MAX_THREAD; i++) {
            mNormalQueue.add(this.new Connector());
        }
    }

    /**
     * 싱글톤 패턴
     */
    public static HttpClient getInstance(HttpClientListener httpClientListener) {
        // The listener passed on the first call is kept; listeners passed on later calls are
        // ignored once the instance exists.
        if (instance == null) {
            synchronized (HttpClient.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance, which would try to add five more Connectors to the already
                // full queue.
                if (instance == null) {
                    instance = new HttpClient(httpClientListener);
                }
            }
        }
        return instance;
    }

    /**
     * GET 방식으로 HTTP 통신합니다.
     *
     * @param request {@link SkpHttpRequest }
     * @return {@link SkpHttpResponse }
     * @throws HttpErrorException
     * @throws InterruptedException
     * @throws AccessFailError
     */
    public SkpHttpResponse get(SkpHttpRequest request) throws HttpErrorException, InterruptedException, AccessFailError {
        // May block in getRequester until a Connector is free; InterruptedException comes from
        // that wait, before any network work starts.
        return getRequester().get(request);
    }


    /**
     * POST 방식으로 HTTP 통신합니다.
     *
     * @param request {@link SkpHttpRequest }
     * @return {@link SkpHttpResponse }
     * @throws HttpErrorException
     * @throws InterruptedException
     * @throws AccessFailError
     */
    public SkpHttpResponse post(SkpHttpRequest request) throws HttpErrorException, InterruptedException, AccessFailError {
        return getRequester().post(request);
    }

    private Connector getRequester() throws InterruptedException {
        // take blocks until another request returns its Connector in its finally block.
        return mNormalQueue.take();
    }

    /**
     * Does nothing when no listener was given; request and response may be null here.
     */
    public void sendGA(SkpHttpRequest request, SkpHttpResponse response, String category) {
        if (httpClientListener != null) {
            httpClientListener.sendGA(request, response, category);
        }
    }


    /**
     * HttpClient를 이용하여 네트워크 통신을 하는데 필요한 함수들을 모아둔 클래스
     */
    private class Connector {

        /**
         * GET 방식으로 HTTP 통신합니다.
         *
         * @param request {@link SkpHttpRequest }
         * @return {@link SkpHttpResponse }
         * @throws HttpErrorException
         * @throws AccessFailError
         */
        SkpHttpResponse get(SkpHttpRequest request) throws HttpErrorException, AccessFailError {
            // Start time shared by every sendDebugLogData call below, so each reported duration
            // covers the whole attempt, including failures.
            long startTimeMillis = System.currentTimeMillis();

            HttpURLConnection conn = null;
            SkpHttpResponse response = null;
            InputStream in = null;

            try {
                // Parameters are appended as a query string here; GET never sends a body.
                URL url = request.getUrlWithQuery();

                if (url.getProtocol().equalsIgnoreCase("https")) {
                    // Both branches get the same connection object and configure it identically;
                    // the https cast only checks that an HttpsURLConnection came back.
                    conn = (HttpsURLConnection) url.openConnection();
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }

                conn.setRequestMethod("GET");
                // The same millisecond value bounds both connecting and each read; 0 means no
                // timeout for HttpURLConnection.
                conn.setConnectTimeout(request.getTimeout());
                conn.setReadTimeout(request.getTimeout());
                addHeaders(conn, request.getHeaders());

                in = conn.getInputStream();
                // The whole body is read into memory before the connection is closed in finally.
                response = new SkpHttpResponse(conn.getHeaderFields(), Convertor.toByteArray(in));

                sendDebugLogData(request, response, startTimeMillis);
                return response;
            } catch (SocketTimeoutException e) {
                sendDebugLogData(request, null, startTimeMillis);
                throw new AccessFailError(AccessFailError.Type.NETWORK_TIMEOUT, e.getMessage());

            } catch (ConnectException e) {
                sendDebugLogData(request, null, startTimeMillis);
                throw new AccessFailError(AccessFailError.Type.NETWORK_DENY, e.getMessage());

            } catch (SSLHandshakeException e) {
                sendDebugLogData(request, null, startTimeMillis);
                throw new AccessFailError(AccessFailError.Type.NETWORK_SSL, e.getMessage());

            } catch (IOException e) {
                sendDebugLogData(request, null, startTimeMillis);
                // 0 is the fallback when no status can be read; isHttpError(0) is false, so that
                // case becomes a NETWORK AccessFailError.
                int responseCode = 0;
                String responseMessage = null;

                try {
                    // HttpURLConnection throws from getInputStream when the status is 400 or
                    // above, so the status is read here. For example, a 404 reply gives
                    // responseCode 404, isHttpError(404) is true, and HttpErrorException(404,
                    // reason phrase) is thrown.
                    responseCode = conn.getResponseCode();
                    responseMessage = conn.getResponseMessage();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                if (HttpErrorException.isHttpError(responseCode)) {
                    sendDebugLogData(request, null, startTimeMillis);
                    throw new HttpErrorException(responseCode, responseMessage);
                } else {
                    throw new AccessFailError(AccessFailError.Type.NETWORK, e.getMessage());
                }
            } finally {
                // The finally block runs on success and on every throw, so streams, connection and
                // pool slot are released either way.
                closeStream(in);

                if (conn != null) {
                    conn.disconnect();
                }

                // Returning this Connector wakes a caller blocked in getRequester; it comes after
                // cleanup so the slot is reused only after this connection is closed.
                mNormalQueue.add(this);
            }
        }

        /**
         * POST 방식으로 HTTP 통신합니다.
         *
         * @param request {@link SkpHttpRequest }
         * @return {@link SkpHttpResponse }
         * @throws HttpErrorException
         * @throws AccessFailError
         */
        SkpHttpResponse post(SkpHttpRequest request) throws HttpErrorException, AccessFailError {
            long startTimeMillis = System.currentTimeMillis();

            HttpURLConnection conn = null;
            SkpHttpResponse result = null;
            OutputStream out = null;
            InputStream in = null;

            try {
                // Uses the URL without the query; parameters travel in the body through getBody
                // instead.
                URL url = request.getUrl();

                if (url.getProtocol().equalsIgnoreCase("https")) {
                    conn = (HttpsURLConnection) url.openConnection();
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }

                // With output enabled and no method set, HttpURLConnection sends the request as
                // POST when the output stream is opened.
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setConnectTimeout(request.getTimeout());
                conn.setReadTimeout(request.getTimeout());

                // Add Header
                if (request.getHeaders() != null) {
                    // Each value is added as its own request property, so a key with two values is
                    // sent twice, as in addHeaders.
                    for (Map.Entry<String, List<String>> entry : request.getHeaders().entrySet()) {
                        for (String value : entry.getValue()) {
                            conn.addRequestProperty(entry.getKey(), value);
                        }
                    }
                }

                out = conn.getOutputStream();
                // Uses the platform default charset; getBody falls back to the URL-encoded query
                // string when no body was set.
                OutputStreamWriter w = new OutputStreamWriter(out);
                w.write(request.getBody());
                // Closing the writer flushes its buffered characters before the response is
                // requested; the second close of out in finally is absorbed by closeStream.
                w.close();
                out.close();

                in = conn.getInputStream();
                result = new SkpHttpResponse(conn.getHeaderFields(), Convertor.toByteArray(in));

                sendDebugLogData(request, result, startTimeMillis);
                return result;
            } catch (SocketTimeoutException e) {
                sendDebugLogData(request, null, startTimeMillis);
                throw new AccessFailError(AccessFailError.Type.NETWORK_TIMEOUT, e.getMessage());

            } catch (ConnectException e) {
                sendDebugLogData(request, null, startTimeMillis);
                throw new AccessFailError(AccessFailError.Type.NETWORK_DENY, e.getMessage());

            } catch (SSLHandshakeException e) {
                sendDebugLogData(request, null, startTimeMillis);
                throw new AccessFailError(AccessFailError.Type.NETWORK_SSL, e.getMessage());

            } catch (IOException e) {
                sendDebugLogData(request, null, startTimeMillis);

                int responseCode = 0;
                String responseMessage = null;

                try {
                    // Same status check as in get: a 4xx/5xx status becomes HttpErrorException,
                    // and an unreadable status (left at 0) becomes a NETWORK AccessFailError.
                    responseCode = conn.getResponseCode();
                    responseMessage = conn.getResponseMessage();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                if (HttpErrorException.isHttpError(responseCode)) {
                    sendDebugLogData(request, null, startTimeMillis);
                    throw new HttpErrorException(responseCode, responseMessage);
                } else {
                    throw new AccessFailError(AccessFailError.Type.NETWORK, e.getMessage());
                }
            } finally {
                closeStream(out);
                closeStream(in);

                if (conn != null) {
                    conn.disconnect();
                }

                // Returns the Connector to the pool on every path, as in get.
                mNormalQueue.add(this);
            }
        }


        private void sendDebugLogData(SkpHttpRequest request, SkpHttpResponse response, long startTimeMillis) {
            if (httpClientListener != null) {
                // Elapsed milliseconds since the attempt started; response is null on every
                // failure path.
                httpClientListener.setDebugLogData(request, response, (System.currentTimeMillis() - startTimeMillis));
            }
        }
    }

    public static SkpHttpRequest buildRequest(String url, Map<String, String> param, int timeout) throws MalformedURLException {
        // Passes an empty mutable header map so later addHeader or setHeader calls on the request
        // have a map to extend.
        return new SkpHttpRequest(url, param, new HashMap<String, List<String>>(), timeout);
    }

    public static SkpHttpRequest buildRequest(String url, Map<String, String> param, Map<String, List<String>> header, int timeout) throws MalformedURLException {
        return new SkpHttpRequest(url, param, header, timeout);
    }

    public static void closeStream(Closeable stream) {
        try {
            if (stream != null) {
                // Close failures are swallowed so cleanup in a finally block cannot replace the
                // exception already being thrown.
                stream.close();
            }
        } catch (IOException e) {
        }
    }

    /**
     * OutputStreamWriter is also Closeable; Java picks this more specific overload for writer
     * arguments, with the same null check and swallowed IOException.
     */
    public static void closeStream(OutputStreamWriter outputStreamWriter) {
        try {
            if (outputStreamWriter != null) {
                outputStreamWriter.close();
            }
        } catch (IOException e) {
        }
    }

    public static void addHeaders(HttpURLConnection conn, Map<String, List<String>> headers) {
        if (headers != null) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                for (String value : entry.getValue()) {
                    // addRequestProperty appends rather than replaces, so every value in a list is
                    // sent; a null map adds nothing.
                    conn.addRequestProperty(entry.getKey(), value);
                }
            }
        }
    }

    public HttpClientListener getHttpClientListener() {
        return httpClientListener;
    }

    /**
     * The request methods report to setDebugLogData with the request, the response (null on
     * failure) and elapsed milliseconds.
     */
    public interface HttpClientListener {
        void sendGA(@Nullable SkpHttpRequest httpRequest, @Nullable SkpHttpResponse httpResponse, String category);

        void setDebugLogData(SkpHttpRequest httpRequest, SkpHttpResponse httpResponse, long resultTime);

        void clearStatisticsData();
    }

    public enum RequestMethod {
        POST,
        GET;
    }

}
