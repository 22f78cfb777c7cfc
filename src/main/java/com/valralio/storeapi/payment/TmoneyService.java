/*
 * Connects the app to an external billing app's service over an AIDL binder. It forwards balance
 * and billing requests from page JavaScript to that service and returns the results to the page
 * through javascript: URLs. bind must run first: it checks that the service resolves and binds
 * with an intent carrying this app's package name. On connection the stub is stored and a callback
 * registered; unbind reverses both. Until a connection exists, the request methods answer the page
 * at once with mTmoneyErrorStatus. Service callbacks reach the page through loadUrl, which posts
 * to the WebView's thread.
 */
package com.valralio.storeapi.payment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.valralio.storeapi.common.JsonUtils;
import com.valralio.utils.OssLog;
import com.tmoney.aidl.ITMoneyBillingService;
import com.tmoney.aidl.ITMoneyBillingServiceCallback;

import java.lang.ref.WeakReference;
import java.util.Locale;

final class TmoneyService
{
	private static final String TAG = "TmoneyService";

	private final String PACKAGE_NAME = "com.tmoney.inapp";
	private final String CLASS_NAME = "com.tmoney.inapp.BillingService";
	private final String ACTION = "com.tmoney.action.TMONEY_INBILLING_SERVICE";			
	private final String SCHEMA = "intmoneybilling://";
	private final String PURCHSE = "1";

	private final int TMONEY_ERROR_NOT_INSTALLED = 1001;
	private final int TMONEY_ERROR_NOT_CONNECTOR = 1002;
	private final int TMONEY_ERROR_BEFORE_VERSION = 1003;

	/**
	 * Sent to the page whenever no service is connected. It starts as the not-connected code, and
	 * bind overwrites it only on failure; a later successful bind does not reset it.
	 */
	private int mTmoneyErrorStatus = TMONEY_ERROR_NOT_CONNECTOR;

	private final MyServiceConnection myServiceConnection;
	/**
	 * Set by onServiceConnected and cleared by onServiceDisconnected or unbind. While it is null,
	 * requests cannot be forwarded.
	 */
	private ITMoneyBillingService mITmoneyBillingService; 
	private final MyITMoneyBillingServiceCallback myITMoneyBillingServiceCallback;
	
	private final WeakReference<Activity> activity;
	private final WeakReference<WebView> webView;

	public TmoneyService(Activity activity, WebView webView)
	{
		this.activity = new WeakReference<Activity>(activity);
		this.webView = new WeakReference<WebView>(webView);

		myServiceConnection = new MyServiceConnection();
		myITMoneyBillingServiceCallback = new MyITMoneyBillingServiceCallback();
	}
	
	public void bind()
	{
		Activity activity = this.activity.get();
		if (activity == null)
		{
			return;
		}
		
		boolean boundFlag = false;
		
		Intent intent = new Intent(ACTION);
		intent.setComponent(new ComponentName(PACKAGE_NAME, CLASS_NAME));
		
    	PackageManager packageManager = activity.getPackageManager();
		// resolveService returns null when no installed package provides this explicit component.
		ResolveInfo resolveInfo = packageManager.resolveService(intent, 0);
		if(resolveInfo == null) {
			OssLog.d(TAG, "There isn't an available T money service.");
			mTmoneyErrorStatus = TMONEY_ERROR_NOT_INSTALLED;
			return;
		}
		
		// The data URI is SCHEMA, then this app's package name, then "/" and PURCHSE; for a
		// package a.b the part after the scheme is a.b/1.
		intent.setData(Uri.parse(SCHEMA + activity.getPackageName() + "/" + PURCHSE));
		try {
			OssLog.d(TAG, "bind try!!");
			activity.bindService(intent, myServiceConnection,  Context.BIND_AUTO_CREATE);
			boundFlag = true;
		}
		catch (SecurityException e) {
			// Only a SecurityException counts as a refused bind. Other exceptions are logged and
			// treated as bound, and the boolean that bindService returns is not checked.
			boundFlag = false;
		} catch (Exception e) {
			OssLog.d(TAG, e.toString());
			boundFlag = true;
		}
		
		if (!boundFlag) {
			// A refused bind with the package present is reported as an older version; otherwise
			// it is reported as not installed.
			boolean result = isInstalledApplication(PACKAGE_NAME);
			if (result) {
				mTmoneyErrorStatus = TMONEY_ERROR_BEFORE_VERSION;
			} else {
				mTmoneyErrorStatus = TMONEY_ERROR_NOT_INSTALLED;
			}
		}
	}

	private boolean isInstalledApplication(String packageName)
	{
		Activity activity = this.activity.get();
		// With the activity gone this returns true, since only a failed package lookup returns
		// false.
		if (activity != null)
		{
			PackageManager packageManager = activity.getPackageManager();
			try
			{
				packageManager.getApplicationInfo( packageName, PackageManager.GET_META_DATA );
			}
			catch(PackageManager.NameNotFoundException ex)
			{
				ex.printStackTrace();
				return false;
			}
		}
		
		return true;
	}

	public void unbind()
	{
		Activity activity = this.activity.get();
		if (activity == null)
		{
			return;
		}
		
		try {
			// The callback is removed while the binder is still usable, before the connection is
			// released.
			if (mITmoneyBillingService != null) {
				OssLog.d(TAG, "unbind try!!!");
				mITmoneyBillingService.unregisterCallback(myITMoneyBillingServiceCallback);
				activity.unbindService(myServiceConnection);
			}
			
			// Cleared even when there was no connection, so later requests take the error path. If
			// either remote call throws, this line is skipped and the field stays set.
			mITmoneyBillingService = null;
		} catch (Exception e) {
			OssLog.d(TAG, e.toString());
		}
	}

	private void loadUrl(final String url)
	{
		final WebView w = webView.get();
		if (w != null)
		{
			// Posting runs loadUrl on the WebView's thread, because JavaScript bridge methods and
			// binder callbacks run on other threads.
			w.post(new Runnable()
			{
				@Override
				public void run()
				{
					w.loadUrl(url);
				}
			});
		}
	}

	private void passResultToWeb(int result, String balanceInfo) {
		// For example, result 0 and "{}" produce javascript:onTmoneyBalance(0, '{}');.
		String callback = String.format(Locale.getDefault(), "javascript:onTmoneyBalance(%d, '%s');", result, balanceInfo);
		OssLog.d(TAG, "passResultToWeb(1) >>> " + callback);

		loadUrl(callback);
	}
	
	private void passResultToWeb(int step, int price, int balance, int resultCode, String resultMessage, String customerVar) {

		// On the error path the first three values are zero, so status 1002 gives
		// onTmoneyBillingState(0, 0, 0, 1002, '', '{}');.
		String callback = String.format (
				Locale.getDefault(),
				"javascript:onTmoneyBillingState(%d, %d, %d, %d, '%s', '%s');",
				step, price, balance, resultCode, resultMessage, customerVar
		);

		OssLog.d(TAG, "passResultToWeb(2) >>> " + callback);
		loadUrl(callback);
	}
	@JavascriptInterface
	public void sendTmoneyBalanceRequest(String jsonString)
	{
		OssLog.d(TAG, "sendTmoneyBalanceRequest >>> " + jsonString);
		
		if (mITmoneyBillingService != null) {
			// The JSON text becomes a Bundle for the binder call. The answer comes back later
			// through onBalance, not as a return value.
			Bundle bundle = JsonUtils.convertTypeJson2Bundle(jsonString);
			try {
				mITmoneyBillingService.sendBalanceRequest(bundle);
			} catch (RemoteException e) {
                e.printStackTrace();
			}
		} else {
			// Without a connection the page is answered immediately with the stored status and
			// empty JSON.
			passResultToWeb(mTmoneyErrorStatus, "{}");
		}
	}
	@JavascriptInterface
	public void sendTmoneyBillingRequest(String jsonString)
	{
		OssLog.d(TAG, "sendTmoneyBillingRequest >>> " + jsonString);

		if (mITmoneyBillingService != null) {
			Bundle bundle = JsonUtils.convertTypeJson2Bundle(jsonString);
			try {
				// Progress and results come back asynchronously through onBillingState.
				mITmoneyBillingService.sendBillingRequest(bundle);
			} catch (RemoteException e) {
                e.printStackTrace();
			}
		} else {
			passResultToWeb(0, 0, 0, mTmoneyErrorStatus, "", "{}");
		}
	}

	private class MyServiceConnection implements ServiceConnection
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			// asInterface wraps the raw binder in the generated proxy interface.
			mITmoneyBillingService = ITMoneyBillingService.Stub.asInterface(service);
			OssLog.d(TAG, "Service Connection!!!");
			try {
				// The callback is registered on every connection, so a reconnect after
				// onServiceDisconnected gets it again.
				mITmoneyBillingService.registerCallback(myITMoneyBillingServiceCallback);
			} catch (RemoteException ex) {
				OssLog.d(TAG, ex.toString());
			}			
		}

		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
			OssLog.d(TAG, "onServiceDisconnected");
			// Dropping the stub sends later requests down the error path until the service
			// reconnects.
			mITmoneyBillingService = null;
		}
		
	}
	
	private class MyITMoneyBillingServiceCallback extends ITMoneyBillingServiceCallback.Stub
	{
		@Override
		public void init() throws RemoteException {
		}

		@Override
		public void onBalance(int result, Bundle bundle) throws RemoteException {
			String balanceInfo = JsonUtils.convertBundle2Json(bundle);

			if (balanceInfo.length() > 0) {
				// Each \r\n or \n becomes <br />, so the text inside the single-quoted JavaScript
				// argument has no such line breaks. An empty result skips the replacement.
				balanceInfo = balanceInfo.replaceAll("(\r\n|\n)", "<br />");
			}
            
			passResultToWeb(result, balanceInfo);
		}

		@Override
		public void onBillingState(int result, int step, int amount, int resultCode, String resultMessage,
				Bundle bundle) throws RemoteException {
			
			// only step 2 is passed on to the web page
			if (step == 0) {
			} else if (step == 1) {
			} else if (step == 2) {
				String customerVar = JsonUtils.convertBundle2Json(bundle);
                // Arguments go in the order result, step, amount, so the page receives result
                // first, step second and amount third.
                passResultToWeb(result, step, amount, resultCode, resultMessage, customerVar);
			}
		}
	}
}
