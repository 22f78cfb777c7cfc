/*
 * Shows one web page in a WebView, in a screen whose title bar and bottom confirm button are
 * turned on or off by a WEBVIEW_TYPE. Callers build the launch Intent with getIntent, and
 * loadLaunchIntent reads the same extras back into fields. onCreate then removes the window title
 * before initLayout inflates the layout, wires the close actions and loads the URL. Back
 * navigation walks the WebView history before closing the screen, and the WebView is destroyed
 * when the activity is destroyed.
 */
package com.valralio.ui.specific;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.valralio.api.common.RequestInfo;
import com.valralio.ui.ActionBarCommonPage;
import com.valralio.ui.common.CommonAnimationFullScreen;
import com.valralio.ui.common.NotoSansButton;
import com.valralio.utils.OssLog;
import com.skt.skaf.OA00018282.R;

public class CommonWebActivity extends BaseWebActivity {

	/**
	 * Extra keys shared by getIntent and loadLaunchIntent; renaming a key on one side only breaks
	 * the round trip.
	 */
	protected static final String TITLE = "TITLE";
	protected static final String URL = "URL";
	protected static final String BUTTON = "BUTTON";
	protected static final String TYPE = "TYPE";
	protected static final String IS_MULTI_WINDOW = "IS_MULTI_WINDOW";
	
	private ActionBarCommonPage mCustomActionBar;
	private String mTitle;
	private String mUrl;
	private String mButton;
	private WEBVIEW_TYPE mType;
	private LinearLayout mLlConfirm;
	private NotoSansButton mConfirm;
	
	/**
	 * initLayout handles WT_WEBVIEW_ONLY, WT_WEBVIEW_BUTTON and WT_TITLE_WEBVIEW by name; every
	 * other value, including a null type, goes to its final branch.
	 */
	public enum WEBVIEW_TYPE {
		// ActionBar가 안나오는 Webview, 타이틀과 하단 버튼이 없이 만들어짐
		WT_WEBVIEW_ONLY,
		// Activity하단에 버튼을 가지고 있는 경우
		WT_WEBVIEW_BUTTON,
		WT_TITLE_WEBVIEW,
		WT_TITLE_WEBVIEW_BUTTON,
		
		WT_WEBTOON_ONLY;
	}
	
	/**
	 * The request info is stored under the literal key "request_info", which loadLaunchIntent
	 * reads back, and the type travels as a Serializable extra.
	 */
	public static Intent getIntent(Context context, RequestInfo requestInfo, String title, String url, String button, WEBVIEW_TYPE type) {
		Intent intent = new Intent(context, CommonWebActivity.class);
		intent.putExtra("request_info", requestInfo);
		intent.putExtra(TITLE, title);
		intent.putExtra(URL, url);
		intent.putExtra(BUTTON, button);
		intent.putExtra(TYPE, type);
		return intent;
	}
	
	/**
	 * With an empty title the page opens without the title bar but with the button; otherwise the
	 * WT_TITLE_WEBVIEW layout is used, which in initLayout shows the title bar without the button.
	 */
	public static Intent getIntent(Context context, RequestInfo requestInfo, String title, String url) {
		if (TextUtils.isEmpty(title)) {
			return getIntent(context, requestInfo, title, url, null, WEBVIEW_TYPE.WT_WEBVIEW_BUTTON);
		} else {
			return getIntent(context, requestInfo, title, url, null, WEBVIEW_TYPE.WT_TITLE_WEBVIEW);
		}
	}
	
	@Override
	protected void loadLaunchIntent(Intent intent) {
		// getExtras() must be non-null here; getIntent always puts extras, so Intents built there
		// meet this.
		mRequestInfo = intent.getExtras().getParcelable("request_info");

		mTitle = intent.getStringExtra(TITLE);
		mUrl = intent.getStringExtra(URL);
		mButton = intent.getStringExtra(BUTTON);
		// When the TYPE extra is missing, mType stays null and initLayout takes its final branch.
		mType = (WEBVIEW_TYPE) intent.getSerializableExtra(TYPE);
	}

	/**
	 * ActionBar 초기화
	 */
	private void initActionBar() {
		// requestWindowFeature has to be called before setContentView, which is why onCreate runs
		// this before initLayout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	private void initLayout() {
		setContentView(R.layout.activity_main_commonwebview);
		setLoadingView((CommonAnimationFullScreen) findViewById(R.id.common_animation_full_screen));
		
		mCustomActionBar = (ActionBarCommonPage) findViewById(R.id.act_title);
		mCustomActionBar.setUserActionListener(mActionBarUserActionListener);
		mCustomActionBar.initialize(mTitle, true, false);
		
		mWebView = (WebView) findViewById(R.id.webview);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mLlConfirm = (LinearLayout) findViewById(R.id.ll_confirm);
		mConfirm = (NotoSansButton) findViewById(R.id.btn_confirm);
		mConfirm.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// A null or empty label keeps the button text defined in the layout.
		if (mButton != null && !"".equals(mButton)) {
			mConfirm.setText(mButton);
		}
		// The WebView is configured before the first loadUrl, so that load already uses those
		// settings.
		initWebView(mWebView);
		mWebView.loadUrl(mUrl);
		
		// WT_TITLE_WEBVIEW shows the title bar without the button; the final branch keeps
		// both the title bar and the button visible.
		if(mType == WEBVIEW_TYPE.WT_WEBVIEW_ONLY) {
			mCustomActionBar.setVisibility(View.GONE);
			mLlConfirm.setVisibility(View.GONE);
		} else if(mType == WEBVIEW_TYPE.WT_TITLE_WEBVIEW) {
			mCustomActionBar.setVisibility(View.VISIBLE);
			mLlConfirm.setVisibility(View.GONE);
		} else if(mType == WEBVIEW_TYPE.WT_WEBVIEW_BUTTON){
			mCustomActionBar.setVisibility(View.GONE);
			mLlConfirm.setVisibility(View.VISIBLE);
		} else {
			mLlConfirm.setVisibility(View.VISIBLE);
		}
	};

	/**
	 * ActionBar 사용자 액션 리스너
	 */
	private ActionBarCommonPage.UserActionListener mActionBarUserActionListener = new ActionBarCommonPage.UserActionListener() {
		
		@Override
		public void onAsUpSelected() {
		    // The up action closes the screen in the same way as the confirm button.
		    finish();
		}
	};
	
	/**
	 * Loads the stored URL again, so a URL passed to setUrl takes effect only when this is called.
	 */
	public void reLoadUrl(){
		mWebView.loadUrl(mUrl);
	}
	
	public void setUrl(String url){
		mUrl = url;
	}
	
	@Override
	public void onBackPressed() {
		if(mWebView != null) {
			OssLog.i(getClass().getName(), "mWebview.mUrl = " + mUrl);
			OssLog.i(getClass().getName(), "mWebview.canGoBack = " + mWebView.canGoBack());
			
			// When the WebView has history, back goes one page back in it, and the activity closes
			// only when there is no history left.
			if(mWebView.canGoBack()) {
				mWebView.goBack();
				
				return;
			}
		}
		
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addUrlParamToken();
		
		// The window feature has to be set before the layout, and initLayout loads whatever mUrl
		// holds at this point.
		initActionBar();
		initLayout();
	}

	private void addUrlParamToken() {
		// no parameters are added at present
		if(mUrl != null && mUrl.startsWith("file:")) {
		}
	}
	
	private void addParameter(String param, String value) {
		if(mUrl.contains(param) == false) {
			if(mUrl.contains("?")) {
				mUrl += "&";
			} else {
				mUrl += "?";
			}
			
			mUrl += (param + "=" + value);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (null != mWebView) {
			// The teardown is posted to the WebView's message queue, so it runs after onDestroy
			// returns, and mWebView becomes null only then.
			mWebView.post(new Runnable() {
	
				@Override
				public void run() {
					mWebView.destroyDrawingCache();
					mWebView.destroy();
					mWebView = null;
				}
			});
		}
	}
}
