/*
 * Runs a two-step payment exchange with a server through Retrofit and reports every outcome to a
 * SamsungPaymentCallback. The public requestSamsungPayInfo validates its input, stores the URL in
 * mUrl, and on a new thread fetches Base64 payment info that goes to onResponsePaymentInfo after
 * decoding. The public responseSamsungPayInfo then takes the activity result and parses its JSON.
 * Unless that JSON signals a cancel or is malformed, the string is posted back to the server at
 * the same mUrl. All callbacks are posted through a Handler, so they run on the manager's creating
 * thread, not on the worker threads.
 */
package com.valralio.storeapi.common.datamanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Base64;

import com.valralio.api.model.util.StringUtil;
import com.valralio.storeapi.common.datamanager.model.IapPaymentRequestDto;
import com.valralio.storeapi.common.datamanager.model.IapPaymentResponseDto;
import com.valralio.utils.OssLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SamsungPaymentManager {
	private final String TAG = SamsungPaymentManager.class.getSimpleName();
	private SamsungPaymentCallback callback;
	/**
	 * new Handler() binds to the Looper of the constructing thread, so the manager must be created
	 * on a thread that has one.
	 */
	private Handler handler = new Handler();
	/**
	 * Set by the public request call and read later by both server calls, so the result step
	 * relies on an earlier request call on the same instance.
	 */
	private String mUrl;

	/** 콜백 인터페이스 */
	public interface SamsungPaymentCallback {
		void onResponsePaymentInfo(String samsungInfo);
		void onResponsePaymentResult(IapPaymentResponseDto.Response result);
		void onResponsePaymentResult(String result);
		void onCancel();
		void onError(int errorCode, String errMsg);
	}

	/** 생성자 */
	public SamsungPaymentManager(SamsungPaymentCallback callback) {
		// A null callback is accepted; every set method then drops its outcome without reporting
		// it.
		this.callback = callback;
	}


	/** Samsung pay 정보를 요청한다. */
	public void requestSamsungPayInfo(String url, String mData) {
		OssLog.d(TAG, "SamsungPaymentManager requestSamsungPayInfo mUrl: " + url);
		OssLog.d(TAG, "SamsungPaymentManager requestSamsungPayInfo mData: " + mData);

		mUrl = url;

		// Even these early errors go through setError, which posts to the handler, so they arrive
		// asynchronously.
		if (StringUtil.isEmpty(url)) {
			setError(-1, "mUrl is null");
			return;
		}

		if (StringUtil.isEmpty(mData)) {
			setError(-1, "mData is null");
			return;
		}

		// Call.execute blocks, so the request runs on its own thread instead of the caller's.
		Runnable r = () -> requestSamsungPayInfo(mData);
		new Thread(r).start();
	}

	/** 서버에 Samsung pay 정보를 요청한다. */
	private void requestSamsungPayInfo(String data) {
		OssLog.d(TAG, "SamsungPaymentManager run requestSamsungPayInfo");

		IapPaymentRequestDto.Request reqInfo = new IapPaymentRequestDto.Request(data);
		// Retrofit requires a base URL ending in a slash, hence the appended "/".
		Call<IapPaymentRequestDto.Response> call = IapRetrofitManager.getInstance().getPayPlanetRetrofit(mUrl + "/").getIapRequestBodyForSamsung(reqInfo);

		IapPaymentRequestDto.Response responseData;
		try {
			responseData = call.execute().body();
		} catch (IOException e) {
			e.printStackTrace();
			setError(-1, "reqPayInfo response ioE");
			return;
		}
		// Retrofit's body() is null for non-success HTTP responses, so those also end up here.
		if (responseData == null) {
			setError(-1, "make_param is null 1");
			return;
		}
		OssLog.d(TAG, "res responsedata: " + responseData.toJsonString());
		OssLog.d(TAG, "res code : " + responseData.o_result_code);
		OssLog.d(TAG, "res o_result : " + responseData.o_result);

		// Only result code 0 counts as success. o_result is Base64 text, and its decoded bytes
		// become the string passed to onResponsePaymentInfo.
		if (responseData.o_result_code == 0) {
			String makeParam = new String(Base64.decode(responseData.o_result, Base64.NO_WRAP));
			OssLog.d(TAG, "prchs_info_for_samsung: " + makeParam);

			if (StringUtil.isEmpty(makeParam)) {
				setError(-1, "make_param is null 2");
				return;
			}
			setPaymentInfo(makeParam);

		} else {
			setError(-1, "reqPayInfo api error");
			return;
		}
	}

	/** Samsung pay 결과를 처리한다. */
	public void responseSamsungPayInfo(int requestCode, int resultCode, Intent data, int iVersion) {
		OssLog.d(TAG, "SamsungPaymentManager responseSamsungPay requestCode: " + requestCode);
		OssLog.d(TAG, "SamsungPaymentManager responseSamsungPay resultCode: " + resultCode);
		OssLog.d(TAG, "SamsungPaymentManager responseSamsungPay data: " + data);

		// Any result other than RESULT_OK, including a cancelled activity, is reported as
		// onCancel.
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				setError(-1, "intent is null");
			} else {
				String prchs_result_info_for_samsung = data.getStringExtra("prchs_result_info_for_samsung");
				OssLog.d(TAG, "SamsungPaymentManager responseSamsungPay prchs_result_info_for_samsung: "
						+ prchs_result_info_for_samsung);

				responseSamsungPayInfo(prchs_result_info_for_samsung, iVersion);
			}

		} else {
			setCancel();
		}
	}

	/** Samsung pay 결과를 서버로 전달한다. */
	private void responseSamsungPayInfo(String prchs, int iVersion) {
		OssLog.d(TAG, "SamsungPaymentManager requestSamsungPayInfo");

		// A missing extra gives null from getStringExtra, which is reported here as an error.
		if (StringUtil.isEmpty(prchs)) {
			setError(-1, "prchs is null");
			return;
		}

		try {
			JSONObject resultInfo = new JSONObject(prchs);
			OssLog.d(TAG, "resultInfo: " + resultInfo);
			// optString returns an empty string for absent keys, so a missing resultCode is caught
			// by the empty check below.
			String resultCode = resultInfo.optString("resultCode");
			String resultMsg = resultInfo.optString("resultMsg");
			String s_signature = resultInfo.optString("s_signature");

			OssLog.d(TAG, "resultInfo resultCode: " + resultCode);
			OssLog.d(TAG, "resultInfo resultMsg: " + resultMsg);
			OssLog.d(TAG, "resultInfo s_signature: " + s_signature);

			if (StringUtil.isEmpty(resultCode)) {
				setError(-1, "resultCode is null");

			} else if ("0001".equals(resultCode)) {
				// A resultCode of "0001" is handled as a cancel. Any other non-empty code is
				// forwarded to the server unchanged, whether it means success or not.
				setCancel();

			} else {
				// 서버에 요청한다.
				Runnable reqRunnable = () -> requestSamsungPayResult(prchs, iVersion);
				// Forwarding runs on a new thread because the non-4 path below uses a blocking
				// execute.
				new Thread(reqRunnable).start();
			}

		} catch (JSONException e) {
			OssLog.e(TAG, e.toString());
			setError(-1, "resPayInfo response jsE");
		}
	}

	/** Samsung Pay 실행 결과를 서버로 전달한다. */
	private void requestSamsungPayResult(String data, int iVersion) {

		OssLog.d(TAG, "requestSamsungPayResult data : " + data);

		// The received JSON string itself is sent as the body, not the parsed object.
		RequestBody jsonData = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);

		// With iVersion 4 the call is enqueued and the raw response text goes to
		// onResponsePaymentResult(String). Any other value blocks on execute and delivers the
		// parsed IapPaymentResponseDto.Response instead.
		if(iVersion == 4) {
			Call<ResponseBody> call = IapRetrofitManager.getInstance().getPayPlanetRetrofit(mUrl + "/").getIapResponseBodyV16ForSamsung(jsonData);

			call.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response == null || response.body() == null) {
						setError(-1, "responsedata2 is null");
						return;
					}

					String data2 = "";
					try {
						// If reading the body throws, data2 stays empty and that empty text is
						// still passed to setPaymentResult.
						data2 = response.body().string();
					} catch (IOException e) {
						OssLog.d(TAG, e.getMessage());
					}
					OssLog.d(TAG, "res responsedata2 : " + data2);
					setPaymentResult(data2);
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					setError(-1, "reqPayResult response onFailure");
				}
			});
		} else {
			Call<IapPaymentResponseDto.Response> call = IapRetrofitManager.getInstance().getPayPlanetRetrofit(mUrl + "/").getIapResponseBodyForSamsung(jsonData);

			try {
				IapPaymentResponseDto.Response responseData2 = call.execute().body();
				if (responseData2 == null) {
					setError(-1, "responsedata2 is null");
					return;
				}
				OssLog.d(TAG, "res responsedata2 : " + responseData2.toJsonString());
				setPaymentResult(responseData2);
			} catch (IOException e) {
				OssLog.e(TAG,e.toString());
				setError(-1, "reqPayResult response ioE");
				return;
			}
		}
	}

	private void setPaymentInfo(final String paymentInfo) {
		// Every set method posts to the same handler, so callbacks run on the handler's thread in
		// the order they were posted.
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResponsePaymentInfo(paymentInfo);
				}
			});
		}
	}

	private void setPaymentResult(final String result) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResponsePaymentResult(result);
				}
			});
		}
	}

	private void setPaymentResult(final IapPaymentResponseDto.Response result) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResponsePaymentResult(result);
				}
			});
		}
	}

	private void setCancel() {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onCancel();
				}
			});
		}
	}

	private void setError(final int errorCode, final String errMsg) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onError(errorCode, errMsg);
				}
			});
		}
	}
}
