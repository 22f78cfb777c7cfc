/*
 * Parses a reward HTTP response body into a result flag, a result code and a message. Each step
 * and each getter call is logged through ApLogger along with a freshly captured stack trace.
 * parseResult must run before the getters return parsed values; until then they return the field
 * defaults.
 */
package com.igaworks.adpopcorn;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RewardResponse {
    private final String tag = "[REWARD]";
    private String body;
    private boolean result;
    private int resultCode;
    private String resultMsg;
    private boolean test;
    private Context context;
    private String logMessage;
    private StackTraceElement[] stackTrace;

    public RewardResponse(Context ctx, String body) {
        this.context = ctx;
        // The body is wrapped in brackets so that a single JSON object can be parsed as a
        // JSONArray.
        this.body = "[" + body + "]";
        this.logMessage = "HTTP Response = " + this.body;
        StackTraceElement[] elements = new Throwable().getStackTrace();
        this.stackTrace = elements;
        ApLogger.logCaller(ctx, tag, elements, this.logMessage, 2);
    }

    public int parseResult() throws JSONException {
        try {
            JSONArray array = new JSONArray(this.body);
            JSONObject json = new JSONObject();
            // Only the last object in the array is kept. An empty array leaves the empty object,
            // so the first getBoolean throws a JSONException.
            for (int i = 0; i < array.length(); i++) {
                json = array.getJSONObject(i);
            }

            this.test = json.getBoolean("IsTest");
            this.result = json.getBoolean("Result");
            this.resultCode = json.getInt("ResultCode");
            this.resultMsg = json.getString("ResultMsg");

            if (this.result) {
                this.logMessage = "Result = " + String.valueOf(this.result);
                this.stackTrace = new Throwable().getStackTrace();
                ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);

                // Codes 1, 100, 1000, 1100 and 5000 are returned as they are, each after logging.
                switch (this.resultCode) {
                    case 1:
                        this.logMessage = "Error Code = " + String.valueOf(1);
                        this.stackTrace = new Throwable().getStackTrace();
                        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                        return 1;
                    case 100:
                        this.logMessage = "Error Code = " + String.valueOf(100);
                        this.stackTrace = new Throwable().getStackTrace();
                        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                        return 100;
                    case 1000:
                        this.logMessage = "Error Code = " + String.valueOf(1000);
                        this.stackTrace = new Throwable().getStackTrace();
                        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                        return 1000;
                    case 1100:
                        this.logMessage = "Error Code = " + String.valueOf(1100);
                        this.stackTrace = new Throwable().getStackTrace();
                        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                        return 1100;
                    case 5000:
                        this.logMessage = "Error Code = " + String.valueOf(5000);
                        this.stackTrace = new Throwable().getStackTrace();
                        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                        return 5000;
                }

                // Any other code received with Result true is logged as undefined and reported as
                // 100.
                this.logMessage = "Undefined Error Code";
                this.stackTrace = new Throwable().getStackTrace();
                ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                this.logMessage = "Error Code = " + String.valueOf(100);
                ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                return 100;
            } else {
                // When Result is false, the stored result code is ignored and 100 is returned.
                this.logMessage = "Result" + String.valueOf(this.result);
                this.stackTrace = new Throwable().getStackTrace();
                ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                this.logMessage = "Error Code = " + String.valueOf(100);
                ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
                return 100;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.logMessage = "JSONException";
            this.stackTrace = new Throwable().getStackTrace();
            ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 0);
            throw e;
        }
    }

    /**
     * Each getter logs the value it returns, so calling it has the side effect of a log line.
     */
    public String getResultMsg() {
        this.logMessage = "mMessage = " + this.resultMsg;
        this.stackTrace = new Throwable().getStackTrace();
        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
        return this.resultMsg;
    }

    public boolean isResult() {
        this.logMessage = "mResult = " + String.valueOf(this.result);
        this.stackTrace = new Throwable().getStackTrace();
        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
        return this.result;
    }

    public int getResultCode() {
        this.logMessage = "mResultCode = " + String.valueOf(this.resultCode);
        this.stackTrace = new Throwable().getStackTrace();
        ApLogger.logCaller(this.context, this.tag, this.stackTrace, this.logMessage, 2);
        return this.resultCode;
    }
}
