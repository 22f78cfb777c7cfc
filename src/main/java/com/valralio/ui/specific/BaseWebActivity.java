/*
 * Hosts web pages in a WebView and decides, for each navigation, whether the page loads in place
 * or leaves as an intent to another app. initWebView sets up each view with its settings, user
 * agent, the shared clients, download handling and a JavaScript bridge named "android". Plain
 * http/https links stay in the WebView; intent and other URIs are launched with only browsable
 * targets allowed. Store-detail links, and intent targets with no installed app, go to a
 * product-page lookup by package name. Pages that open new windows get child WebViews gathered in
 * one dialog, and page scripts call back through the IWebViewUserActionListener methods.
 */
package com.valralio.ui.specific;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valralio.api.common.RequestInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.storeapi.common.datamanager.OneStoreDevManager;
import com.valralio.ui.BaseActivity;
import com.valralio.ui.MemberWebviewDialog;
import com.valralio.ui.common.CommonAlarmPopup;
import com.valralio.ui.common.CommonDecisionPopup;
import com.valralio.ui.common.CommonToast;
import com.valralio.ui.common.DefaultBrowserJavaScriptInterface;
import com.valralio.ui.common.IWebViewUserActionListener;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.AppAssist;
import com.skt.skaf.OA00018282.R;

import java.net.URISyntaxException;

public abstract class BaseWebActivity extends BaseActivity  implements IWebViewUserActionListener{
	
	private static final String LOG_TAG = BaseWebActivity.class.getSimpleName();	
	

	public static final int RESULT_FAIL = 100;	
	

	/**
	 * onBackPressed compares the page's original URL against this, so a back press on that page
	 * leaves the activity instead of stepping back through web history.
	 */
	public static final  String SKP_CERT_MAIN_URL = "https://cert.impay.co.kr/m/member/front_cert.jsp";						//본인인증 인증창 URL
		
			
	/**
	 * Replaceable through setJavaScriptInterface before initWebView; otherwise
	 * addWebViewJavaScriptInterface creates a default instance on first use.
	 */
	public DefaultBrowserJavaScriptInterface mBroswerJavascriptInterface = null;	
	public WebView mWebView = null;	
	protected MemberWebviewDialog mWebviewDialog = null;
	/**
	 * Read by initWebView, so it must be set before a view is configured; while false, pages
	 * cannot open windows and onCreateWindow is not reached.
	 */
	protected boolean mIsMultiWindow = false;
	protected RequestInfo mRequestInfo = null;	
	/**
	 * Passed as an extra when launchAppPageInOneStore opens a product page by deep link.
	 */
	protected boolean isInternalIntent = true;
	
	protected boolean willPageLoadingStart(WebView view, String url) {
		return true;
	}

	/**
	 * Hook that subclasses override; returning false makes shouldOverrideUrlLoading return true,
	 * so the WebView drops the navigation entirely.
	 */
	protected boolean willPageLoadingStart(String url) {
		return true;
	}
	
	protected WebViewClient mViewClient = new WebViewClient() {
		

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			OssLog.d("WebViewClient.shouldOverrideUrlLoading() url = " + url);
			
			if(!willPageLoadingStart(url)){
				return true;
			}

			Intent intent = null;
			if(url.startsWith("intent://")){
				try{
					intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
					if(intent != null){
						restrictToBrowsable(intent);
						startActivity(intent);
					}else {
						CommonToast.show(BaseWebActivity.this, "App 실행 중 오류가 발생했습니다.(intent)", Toast.LENGTH_SHORT);
					}
				} catch (URISyntaxException e){
					OssLog.d(e.toString());
					CommonToast.show(BaseWebActivity.this, "App 실행 중 오류가 발생했습니다.(uri)", Toast.LENGTH_SHORT);
				} catch (ActivityNotFoundException e){
					OssLog.d(e.toString());
					// intent is non-null here, because the exception can only come from
					// startActivity after parseUri has returned.
					String packageName = intent.getPackage();
					OssLog.d(LOG_TAG, "shouldOverrideUrlLoading packageName: " + packageName);
					if(!TextUtils.isEmpty(packageName)){
						launchAppPageInOneStore(packageName);
					} else {
						CommonToast.show(BaseWebActivity.this, "App 실행 중 오류가 발생했습니다.(pkg)", Toast.LENGTH_SHORT);
					}
				}
				return true;
			} else if(url.startsWith("https://play.google.com/store/apps/details?id=") 
					|| url.startsWith("market://details?id=")){
				String packageName = Uri.parse(url).getQueryParameter("id");
				OssLog.d(LOG_TAG, "shouldOverrideUrlLoading packageName: " + packageName);
				if(!TextUtils.isEmpty(packageName)){
					launchAppPageInOneStore(packageName);
				} else {
					CommonToast.show(BaseWebActivity.this, "App 실행 중 오류가 발생했습니다.(pkg)", Toast.LENGTH_SHORT);
				}
				return true;
			} else if(url.startsWith("http://") || url.startsWith("https://")){
				// Returning false lets the WebView load ordinary web pages itself.
				return false;
			}
			
			// Any other scheme (tel:, mailto:, custom schemes) reaches here; parseUri turns a
			// non-intent URI into a VIEW intent whose data is that URI.
			try {
				intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				restrictToBrowsable(intent);
				startActivity(intent);
				
				//close current view - it will close activity.
				if(mWebView == view){
					WebBackForwardList list = mWebView.copyBackForwardList();
					if(list!=null && list.getSize()>0){
					}else{
						finish();
					}
				}
				return true;
			} catch (ActivityNotFoundException e) {
				//not installed case, goto await view to install.
				if(url.startsWith("intent:")){
					String nextUrl = "";
					if(intent != null){
						nextUrl = intent.getStringExtra("nextUrl");
						OssLog.d(">> nextUrl = " + nextUrl);
					}
					
					if(TextUtils.isEmpty(nextUrl)){
						CommonToast.show(BaseWebActivity.this, "실행 가능한 App이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT);
					}else{
						view.loadUrl(nextUrl);
					}
					return true;
				}
				return false;
			} catch (URISyntaxException e) {
				OssLog.d(e.toString());
				CommonToast.show(BaseWebActivity.this, "App 실행 중 오류가 발생했습니다.", Toast.LENGTH_SHORT);
				return false;
			}
		}		

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			OssLog.d("WebViewClient.onReceivedSslError()");
			OssLog.d(">> view : " + view);
			OssLog.d(">> handler : " + handler);
			
			if(handler != null){
				// Cancelling stops the load of the page with the bad certificate; the popup's
				// confirm button then closes the whole activity.
				handler.cancel();
			}
			// No popup is shown while the activity is finishing, since a dialog cannot be attached
			// to a closing window.
			if(!isFinishing()){
				CommonAlarmPopup p = new CommonAlarmPopup(BaseWebActivity.this,  R.string.msg_payment_ssl_certificate_error, R.string.msg_payment_ssl_certificate_expired_error_msg, 
						R.string.action_do_confirm, new CommonAlarmPopup.UserActionListener() {							
					@Override
					public void onClickConfirmBtn() {
						BaseWebActivity.this.finish();
					}
				});
				p.show();
			}
		}
				
		@Override
		public void onFormResubmission(WebView view, Message dontResend, Message resend) {
			// Resends the form data without asking the user; resend is sent first, ahead of the
			// super call.
			resend.sendToTarget();
			super.onFormResubmission(view, dontResend, resend);
		}
	};

	/**
	 * The view most recently passed to initWebView; addWebViewJavaScriptInterface binds the bridge
	 * to it, so after a popup opens the bridge points at that child.
	 */
	private WebView mChildWebView = null;
	
	protected WebChromeClient mChromeClient = new WebChromeClient() {
		
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			return super.onConsoleMessage(consoleMessage);
		}
		
		@Override
		public void onCloseWindow(WebView window) {
			// Drops the closed popup's view from the dialog holding child windows.
			if(mWebviewDialog != null){
				mWebviewDialog.removeWebView(window);
			}			
			super.onCloseWindow(window);
		}
		
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog,
				boolean isUserGesture, Message resultMsg) {
			// The child gets the same setup as the main view, including both clients, so its
			// navigations and nested popups follow the same rules.
			WebView childView = new WebView(view.getContext());
			initWebView(childView);
			childView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// The first popup creates the dialog and later ones are added to it; onClose clears
			// the field so the next popup builds a fresh dialog.
			if(mWebviewDialog == null){
				mWebviewDialog = new MemberWebviewDialog(BaseWebActivity.this, childView);				
				mWebviewDialog.setUserActionListener(new MemberWebviewDialog.UserActionListener() {					
					@Override
					public void onClose() {
						mWebviewDialog = null;
					}
				});
				mWebviewDialog.show();
			} else{
				mWebviewDialog.addWebView(childView);
			}
			// Handing the child back through the transport message is what makes the WebView load
			// the new window's content into childView.
			WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
			transport.setWebView(childView);
			resultMsg.sendToTarget();

			return true;
		}
		
	};
	
	@Override
	public void onJsFullscreen(WebView view, String url, boolean external) {
		// External URLs may first get tracking and login parameters from setStaticInfoUrl and open
		// in another app; other URLs load in the calling view.
		if(external){
			try {
				url = setStaticInfoUrl(url);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				i.addCategory(Intent.CATEGORY_BROWSABLE);					
				startActivity( i);
			} catch (ActivityNotFoundException e) {
				OssLog.d(e.toString());
				CommonToast.show(BaseWebActivity.this, "실행 가능한 App이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT);
			}
		}else{
			view.loadUrl(url);
		}
	}

	@Override
	public void onJsSendMessage(String tag, String msg1, String msg2) {
		
	}

	@Override
	public void onJsWebviewFinish() {
		// Bridge methods are invoked off the UI thread, so finishing is posted to the main thread.
		runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				finish();
			}
		});	
	}

	@Override
	public void onJsWebviewResponse(String arg) {
		
	}

	@Override
	public void onJsWebviewResponsePhone(String arg) {
		
	}

	@Override
	public void onJsPopup(String title, String msg, String button_title1,
			final String action_url1, String button_title2) {
		
		// With both button titles set, a two-button popup is shown; confirm runs action_url1 and
		// cancel does nothing.
		if(!TextUtils.isEmpty(button_title1) && !TextUtils.isEmpty(button_title2)){
			CommonDecisionPopup p = new CommonDecisionPopup(this, title, msg,button_title2, button_title1, new CommonDecisionPopup.UserActionListener() {
				@Override
				public void onClickConfirmBtn() {
					doWebViewAction(action_url1);
				}

				@Override
				public void onClickCancelBtn() {
				}
			});
			p.show();
		}else if(TextUtils.isEmpty(button_title1) || TextUtils.isEmpty(button_title2)){
			String confirmText = TextUtils.isEmpty(button_title1)?button_title2:button_title1;
			final String actionUrl = TextUtils.isEmpty(button_title1)?null:action_url1;
			CommonAlarmPopup p = new CommonAlarmPopup(this, title, msg, confirmText, null);
			p.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					doWebViewAction(actionUrl);
				}
			});
			p.show();
		}
	}

	/**
	 * Null or empty URLs do nothing; a URL containing the custom store scheme becomes an explicit
	 * intent to a fixed component, and any other URL is parsed as a browsable intent, with parse
	 * errors launching nothing.
	 */
	private void doWebViewAction(String actionUrl){
		if(!TextUtils.isEmpty(actionUrl)){
			
			Intent i = null;
			if (actionUrl.contains("tstore://")) {
				// Every occurrence of the scheme prefix is removed, so the remainder is the
				// package name, sent as bytes in the platform default charset.
				String packageName = actionUrl.replace("tstore://", "");
				i = new Intent();
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.setClassName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040");
				i.setAction("COLLAB_ACTION");
				i.putExtra("com.skt.skaf.COL.URI", packageName.getBytes());
				i.putExtra("com.skt.skaf.COL.REQUESTER",  "A000Z00040");				
			} else{
				try {
					i = Intent.parseUri(actionUrl, Intent.URI_INTENT_SCHEME);
					restrictToBrowsable(i);
				} catch (URISyntaxException e) {
					
				}
			}
			if(i != null){
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					OssLog.d(e.toString());
					CommonToast.show(BaseWebActivity.this, "실행 가능한 App이 설치되어 있지 않습니다.", Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Clearing the component and selector stops a page URI from naming a specific non-browsable
	 * activity, so only activities that declare the BROWSABLE category can receive it.
	 */
	private static void restrictToBrowsable(Intent intent) {
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			intent.setSelector(null);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mRequestInfo must be set by the subclass before the activity resumes.
		sendGaScreenCode(mRequestInfo.getCallerPackageName());
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Dismissed here so the popup dialog does not outlive the activity's window.
		if(mWebviewDialog != null){
			mWebviewDialog.dismiss();
			mWebviewDialog = null;
		}
	}
	
	/**
	 * Configures a view for this activity and makes it the bridge target; mRequestInfo and
	 * mIsMultiWindow must already be set, and each call rebinds the shared bridge to the newest
	 * view.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView(WebView webView) {
		mChildWebView = webView;
		
		WebSettings wSet = webView.getSettings();
		wSet.setJavaScriptEnabled(true);
		// Together with clearCache(true) below, every page is fetched fresh rather than from the
		// cache.
		wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wSet.setLoadWithOverviewMode(true);
		wSet.setUseWideViewPort(true);
		wSet.setJavaScriptCanOpenWindowsAutomatically(mIsMultiWindow);
		wSet.setSupportMultipleWindows(mIsMultiWindow);
		wSet.setDomStorageEnabled(true);
		wSet.setDefaultFontSize(10);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			wSet.setTextZoom(100);
		} else {
			wSet.setTextSize(WebSettings.TextSize.NORMAL);
		}

		wSet.setBuiltInZoomControls(true);

		// Appends " service/versionName (package/versionCode)", e.g. "... Svc/1.2.0
		// (com.example/120)", so servers can identify the calling app.
		wSet.setUserAgentString(wSet.getUserAgentString() + " "+ mRequestInfo.getCallerServiceName()+"/" + AppAssist.getInstance().getInstallAppVersionName(getPackageName()) + " (" + getPackageName() +"/"+ AppAssist.getInstance().getInstallAppVersionCode(getPackageName()) + ")");
		
		webView.clearCache(true);
		webView.clearHistory();
		webView.setWebChromeClient(mChromeClient);
		webView.setWebViewClient(mViewClient);
		
		webView.setDownloadListener(new DownloadListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype, long contentLength) {
				// MP4 downloads open in a video player with an explicit type; anything else is
				// handed to a browsable VIEW intent.
				if(mimetype.endsWith("video/mp4") || mimetype.endsWith("application/mp4")){
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setDataAndType(Uri.parse(url), "video/mp4");
					startActivity(i);
				}else{
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					i.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity( i);
				}
			}
			
		});
		
		addWebViewJavaScriptInterface();
	}

	/**
	 * Takes effect only when the bridge is next bound, that is, on the next initWebView call.
	 */
	public void setJavaScriptInterface(
			DefaultBrowserJavaScriptInterface newInterface) {
		mBroswerJavascriptInterface = newInterface;
	}

	public void addWebViewJavaScriptInterface() {
		if (mBroswerJavascriptInterface == null) {
			mBroswerJavascriptInterface = new DefaultBrowserJavaScriptInterface();
		}
				
		// The same instance is re-pointed at the latest view and exposed to page scripts as the
		// global "android".
		mBroswerJavascriptInterface.setInitData(this, mChildWebView);
		mChildWebView.addJavascriptInterface(mBroswerJavascriptInterface, "android");
	}
	
	
	private String setStaticInfoUrl(String $url) {
		if ($url != null) {
			String host = Uri.parse($url).getHost();
			if (("m.tstore.co.kr".equalsIgnoreCase(host) || "stg.tstore.co.kr".equalsIgnoreCase(host))
					|| ("m.tsto.re".equalsIgnoreCase(host) || "stg.tsto.re".equalsIgnoreCase(host))) {
				
				if($url.contains("?")) {
					$url = $url + "&PrePageNm=0x00";
				} else {
					$url = $url + "?PrePageNm=0x00";
				}

				$url = $url + "&VisitPathCd=SC000";
				
				
				// append the web token of the last login when the url carries none
				if (!$url.contains("token=")) {
					String token = OneStoreAccountManager.getLastLoginInfo(getApplicationContext()).getWebToken();
					if(TextUtils.isEmpty(token)){
						// An empty stored token still adds a bare "token=" parameter.
						$url += "&token=";
					}else{
						$url += "&token=" + token;
					}
				}
				
				$url += "&scVer="+ AppAssist.getInstance().getInstallAppVersionName(getPackageName());
			}
		}
		return $url;
	}
	
	private void showSSLErrorDialog(final View view){
		CommonDecisionPopup popup = new CommonDecisionPopup(this, 
				"인증서 사용 불가", 
				"해당 사이트의 인증서는 접속하신 인터넷 환경에서는 사용할 수 없습니다. 문제가 있는 인증서를 통해 보안상 취약해 질 수 있습니다. 계속 진행하시겠습니까?",
				"아니오",
				"예(권장하지 않음)",
				new CommonDecisionPopup.UserActionListener() {
			
			@Override
			public void onClickConfirmBtn() {
				if(view.getTag() != null && view.getTag() instanceof SslErrorHandler){
					((SslErrorHandler)view.getTag()).proceed();
				}
			}
			
			@Override
			public void onClickCancelBtn() {
				finish();
			}
		});
		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
	        @Override
	        public void onCancel(DialogInterface dialog) {
	                finish();
	        }
	    });
		popup.show();
	}	
	
	@Override
	public void onBackPressed() {
		// Steps back through web history unless the current page came from the certification URL,
		// in which case, or when there is no history, the default back action runs.
		if(mWebView != null && mWebView.canGoBack()){
			String origin_url = mWebView.getOriginalUrl();
			if(origin_url != null && origin_url.length()>0){
				if(origin_url.contains(SKP_CERT_MAIN_URL)){
					super.onBackPressed();
					return;
				}
			}
			mWebView.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
	/**
	 * Looks the package up as a store product. If it exists, the main store client is installed
	 * and a login has happened before, its product page opens by deep link; in every other case,
	 * lookup failure included, the market details page for the package opens.
	 */
	private void launchAppPageInOneStore(final String packageName){
		OneStoreDevManager.getInstance().loadExistsAppByPackageName(new OneStoreDevManager.ExistsAppDcl(mBaseCommonDataLoaderExceptionHandler) {
			
			@Override
			public void exists(String prodId) {			
				OssLog.d(LOG_TAG, "launchAppPageInOneStore exists prodId: "+prodId);
				if(!TextUtils.isEmpty(AppAssist.getInstance().getInstalledMainStoreClientPkgName()) && OneStoreAccountManager.existsLogInHistory(BaseWebActivity.this)) {								
					String uri = "onestore://common/product/" + prodId;
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
					i.putExtra("EXTRA_IS_INTERNAL_INTENT", isInternalIntent);
					startActivity( i);				
				} else {
					Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
					startActivity( i);	
				}
			}
			
			@Override
			public void fail() {
				OssLog.d(LOG_TAG, "launchAppPageInOneStore fail");
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
				startActivity(i);			
			}
		}, packageName);
	}
}
