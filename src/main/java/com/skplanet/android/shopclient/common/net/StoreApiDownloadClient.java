/*
 * Opens HTTP connections for downloads and returns the response body in a ContentInputStream
 * holder. Concurrency is limited by a queue of at most eight holders. A caller takes a holder, and
 * the static worker fills it with the connection and its stream. The caller must call release
 * afterwards so the queue is topped up again. A failed request tops up the queue immediately. On
 * KitKat the connection comes from OkHttp, and on other versions it comes from URL.openConnection.
 */
package com.skplanet.android.shopclient.common.net;

import android.os.Build;

import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.android.common.net.HttpClient;
import com.skplanet.android.common.net.HttpErrorException;
import com.skplanet.android.common.net.SkpHttpRequest;
import com.skplanet.android.common.util.Quiet;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.OkUrlFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ArrayBlockingQueue;

import javax.net.ssl.HttpsURLConnection;

public class StoreApiDownloadClient {
	private static final int MAX_THREAD = 8;

	/**
	 * Works as a permit pool: take blocks while the queue is empty, so callers wait once every
	 * holder is in use.
	 */
	private final ArrayBlockingQueue<ContentInputStream> mRequesters = new ArrayBlockingQueue<ContentInputStream>(MAX_THREAD);

	private static StoreApiDownloadClient instance = null;

	private StoreApiDownloadClient() {
		for (int i = 0; i < MAX_THREAD; i++) {
			mRequesters.add(new ContentInputStream());
		}
	}

	/**
	 * 먼저 완벽한 동기화를 위해 getInstance를 통해서만 인스턴스를 생성한다.
	 */
	public static StoreApiDownloadClient getInstance() {
		if (instance == null) {
			synchronized (StoreApiDownloadClient.class) {
				// Checked again inside the lock so that threads racing on first use create only
				// one instance.
				if (instance == null) {
					instance = new StoreApiDownloadClient();
				}
			}
		}
		return instance;
	}

	/**
	 * 다운로드를 위한 ContentInputStream을 Queue에서 가져와 HttpRequest 결과를 담아 리턴한다.
	 * 사용 가능한 ContentInputStream이 없으면 대기한다.
	 * 실패하면 Queue에 새 ContentInputStream을 채워 넣는다.
	 * @param request
	 * @param method
	 * @return ContentInputStream
	 * @throws HttpErrorException
	 * @throws AccessFailError
	 * @throws InterruptedException
	 */
	public ContentInputStream getContentInputStream(SkpHttpRequest request, HttpClient.RequestMethod method) throws HttpErrorException,
			AccessFailError, InterruptedException {
		try {
			return getContentInputStream(mRequesters.take(), request, method);
		} catch(Exception e) {
			// The taken holder is not returned on failure, so a fresh one is added in its place.
			// The size check keeps add from throwing IllegalStateException on a full queue.
			if (MAX_THREAD > mRequesters.size()) {
				mRequesters.add(new ContentInputStream());
			}
			throw e;
		}
	}
	
	private void releaseContentInputStream() {
		// Called from ContentInputStream.release; it adds a new holder, and only while the queue
		// is below capacity.
		if (MAX_THREAD > mRequesters.size()) {
			mRequesters.add(new ContentInputStream());
		}
	}

	private static boolean isOkConnector() {
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;
	}

	private static ContentInputStream getContentInputStream(ContentInputStream contentInputStream, SkpHttpRequest request,
			HttpClient.RequestMethod method) throws AccessFailError {
		try {
			// GET이면 쿼리스트링을 포함한 URL를 얻어 온다.
			URL url = null;
			// GET sends its parameters in the query string. Other methods use the bare URL, and
			// POST sends the body instead.
			if (method == HttpClient.RequestMethod.GET) {
				url = request.getUrlWithQuery();
			} else {
				url = request.getUrl();
			}

			HttpURLConnection conn;
			if (isOkConnector()) {
				conn = getOkConnection(url);
			} else {
				conn = getDefaultConnection(url);
			}

			conn.setUseCaches(false);
			conn.setRequestMethod(method.toString());

			if (method == HttpClient.RequestMethod.POST) {
				// setDoOutput must be set before getOutputStream can be used to write the body.
				conn.setDoOutput(true);
				conn.setDoInput(true);
			}

			conn.setConnectTimeout(request.getTimeout());
			conn.setReadTimeout(request.getTimeout());
			HttpClient.addHeaders(conn, request.getHeaders());

			if (method == HttpClient.RequestMethod.POST) {
				// post일 경우, body를 server에 보낸다.
				String body = request.getBody();
				if (body != null && body.length() > 0) {
					OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
					writer.write(body);
					writer.close();
				}
			}

			// getResponseCode sends the request. An error code becomes an HttpErrorException,
			// which the catch below turns into AccessFailError of type NETWORK, the same type used
			// for IO failures.
			if (HttpErrorException.isHttpError(conn.getResponseCode())) {
				throw new HttpErrorException(conn.getResponseCode(), conn.getResponseMessage());
			} else {
				// The holder keeps the open connection so headers can be read later and release
				// can disconnect it.
				contentInputStream.set(conn, conn.getInputStream());
				return contentInputStream;
			}
		} catch (IOException e) {
			throw new AccessFailError(AccessFailError.Type.NETWORK, e.getMessage());
		} catch (HttpErrorException e) {
			throw new AccessFailError(AccessFailError.Type.NETWORK, e.getMessage());
		}
	}

	private static HttpURLConnection getDefaultConnection(URL url) throws IOException {
		HttpURLConnection conn;
		if (url.getProtocol().equalsIgnoreCase("https")) {
			conn = (HttpsURLConnection) url.openConnection();
		} else {
			conn = (HttpURLConnection) url.openConnection();
		}
		return conn;
	}

	private static HttpURLConnection getOkConnection(URL url) throws IOException {
		HttpURLConnection conn;
		OkUrlFactory okUrlFactory = new OkUrlFactory(new OkHttpClient());
		if (url.getProtocol().equalsIgnoreCase("https")) {
			conn = (HttpsURLConnection) okUrlFactory.open(url);
		} else {
			conn = okUrlFactory.open(url);
		}
		return conn;
	}

	/**
	 * HttpUrlConnection을 사용하여 Get, Post를 사용하여 다운로드할수 있고, 결과를 이 오브젝트에 담아 리턴하는 클래스.
	 */
	public class ContentInputStream {
		private HttpURLConnection httpURLConnection;
		private InputStream inputStream;

		synchronized void set(HttpURLConnection httpURLConnection, InputStream input) {
			this.httpURLConnection = httpURLConnection;
			this.inputStream = input;
		}

		public InputStream getInputStream() {
			return this.inputStream;
		}

		public long getContentLength() {
			if (this.httpURLConnection != null) {
				// -1 is the fallback passed for the header value, and it is also the result when
				// no connection is set.
				return Quiet.parseLong(this.httpURLConnection.getHeaderField("Content-Length"), -1L);
			} else {
				return -1L;
			}
		}

		public String getMimeType() {
			if (this.httpURLConnection == null) {
				return "";
			}
			String mime = this.httpURLConnection.getHeaderField("Content-Type");
			return mime;
		}

		public String getContentRange() {
			if (this.httpURLConnection == null) {
				return "";
			}
			String mime = this.httpURLConnection.getHeaderField("Content-Range");
			return mime;
		}

		/**
		 * Closes the stream, disconnects, then refills the shared queue. Each holder not released
		 * leaves the pool one short, and once all eight are gone, getContentInputStream blocks.
		 */
		public void release() {
			Quiet.close(inputStream);
			if (httpURLConnection != null) {
				httpURLConnection.disconnect();
			}
			releaseContentInputStream();
		}

	}
}
