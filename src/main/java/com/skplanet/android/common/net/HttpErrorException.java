/*
 * Carries an HTTP error status and message as a CodeMessageException. It also offers named status
 * constants and a range test that HttpClient uses to split HTTP errors from plain network
 * failures.
 */
package com.skplanet.android.common.net;

import com.valralio.api.model.exception.CodeMessageException;

public class HttpErrorException extends CodeMessageException {

	private static final long serialVersionUID = -2320646594045972067L;

	public static int ERROR_HTTP_400_BAD_REQUEST = 400;
	public static int ERROR_HTTP_401_UNAUTHORIZED = 401;
	public static int ERROR_HTTP_402_UNAUTHORIZED = 402;
	public static int ERROR_HTTP_403_FORBIDDEN = 403;
	public static int ERROR_HTTP_404_NOT_FOUND = 404;
	public static int ERROR_HTTP_405_NOT_ALLOWED = 405;
	public static int ERROR_HTTP_406_NOT_ACCEPTABLE = 406;
	public static int ERROR_HTTP_407_REQUIRE_PROXY_AUTH = 407;
	public static int ERROR_HTTP_408_REQUEST_TIMEOUT = 408;
	public static int ERROR_HTTP_413_PAYLOAD_TOO_LARGE = 413;
	public static int ERROR_HTTP_500_INTERNAL_SERVER_ERROR = 500;
	public static int ERROR_HTTP_501_NOT_IMPLEMENTED = 501;
	public static int ERROR_HTTP_502_BAD_GATEWAY = 502;
	public static int ERROR_HTTP_503_SERVICE_UNAVAILABLE = 503;
	public static int ERROR_HTTP_504_GATEWAY_TIMEOUT = 504;
	public static int ERROR_HTTP_505_NOT_SUPORT_VERSION = 505;
    public static int ERROR_HTTP_ETC = 83;

	public HttpErrorException(String errorCode, String errorMsg) {
		super(errorCode, errorMsg);
	}

    public HttpErrorException(int statusCode, String errorMsg) {
        super(statusCode, errorMsg);
    }

	public HttpErrorException(Exception e) {
		super(e);
	}

    public static boolean isHttpError(int responseCode) {
        // Accepts 400 through 599 inclusive. For example, 404 and 503 give true; 302, and 0 when
        // HttpClient could not read a status, give false.
        return 400 <= responseCode && responseCode < 600;
    }
}
