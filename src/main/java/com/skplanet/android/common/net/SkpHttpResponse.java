package com.skplanet.android.common.net;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * SKP HTTP Response contains <br/>
 * - HTTP Response Headers <br/>
 * - Body Data <br/>
 *
 *
 */
public class SkpHttpResponse {

    public static final int VERIFIED_ERROR_CODE = -52001;

    private byte[] mData = new byte[0];
    private Map<String, List<String>> mResponseHeaders = new HashMap<String, List<String>>();

    public SkpHttpResponse(Map<String, List<String>> headers, byte[] data) {
        this.mResponseHeaders = headers;
        this.mData = data;
    }

    public byte[] getBody() {
        return mData;
    }

    public String getBodyAsString() {
        return new String(mData);
    }

    public Map<String, List<String>> getHeaders() {
        return mResponseHeaders;
    }

    /**
     * 응답결과의 verified 값을 체크 하여 그 결과값을 return 합니다.
     * 검증에 실패하면 body 값은 초기화 시켜 줍니다.
     * @return 정상:true
     */
    public boolean getVerification() {
        if(mData.length > 0 && mResponseHeaders.containsKey("x-planet-verification-info")) {
            String receivingHashCode = getVerificationInfoHeader();

            for (String hashCode : mResponseHeaders.get("x-planet-verification-info")) {
                if (receivingHashCode.equalsIgnoreCase(hashCode)) {
                    return true;
                }
            }

            mData = new byte[0];
        }

        return false;
    }

    /**
     * 응답 데이터의 CRC32 값을 16진수 문자열로 계산한다.
     * @return 로컬에서 계산한 결과값
     */
    private String getVerificationInfoHeader() {
        CRC32 crc32 = new CRC32();
        crc32.update(mData, 0, mData.length);
        return Long.toHexString(crc32.getValue());
    }

    public boolean isHtmlContentType() {
        if (mResponseHeaders.containsKey("Content-Type")) {
            for (String contentType : mResponseHeaders.get("Content-Type")) {
                if (contentType.toLowerCase().contains("text/html")) {
                    return true;
                }
            }
        }
        return false;
    }
}
