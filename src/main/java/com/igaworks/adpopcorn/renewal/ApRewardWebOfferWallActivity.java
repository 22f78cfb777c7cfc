/*
 * Activity that hosts the web-based offerwall page. On a fresh start it reads the page type from
 * the intent, takes for types 2, 3 and 5 one string extra that becomes url, reads an optional JS
 * bridge id, then binds the shared OfferwallManager. Unlike the native offerwall activity, window
 * styling and layout creation also run on restarts, with pageType 0, an empty url and landscape
 * off, and onResume then finishes that instance. Back presses go to the web layout first, and
 * closing a type 5 page reports its campaign detail as closed.
 */
package com.igaworks.adpopcorn.renewal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.renewal.layout.web.ApRewardWebOfferWallLayout;

public class ApRewardWebOfferWallActivity extends Activity {

    private final String logTag = "ApRewardWebOfferWallActivity";
    private Context context;

    private ApRewardWebOfferWallLayout webOfferWallLayout;
    private OfferwallManager manager;

    /**
     * These defaults are what a restarted instance keeps, since its intent is never read.
     */
    private boolean appRestart = false;
    private int pageType = 0;
    private String url = "";
    private String jsBridgeId = "";

    public ApRewardWebOfferWallActivity() {
    }

    /**
     * Same inset padding as the native offerwall activity: top by the status bar, bottom by the
     * navigation bar, with the insets returned as they are.
     */
    private static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        v.setPadding(
                0,
                insets.getInsets(WindowInsets.Type.statusBars()).top,
                0,
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        return insets;
    }

    @Override
    public void onBackPressed() {
        try {
            // The activity closes only when the web layout's onBackPressed returns true; false, or
            // a null layout, keeps it open and skips the close notification.
            if (webOfferWallLayout != null && webOfferWallLayout.onBackPressed()) {
                super.onBackPressed();

                if (manager != null) {
                    manager.notifyOfferwallClosed(null);
                }

                overridePendingTransition(0, 0);
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appRestart = false;
        context = this;
        url = "";

        try {
            if (savedInstanceState != null) {
                appRestart = savedInstanceState.getBoolean("app_restart", false);
                ApLogger.logMessage(context, logTag, "savedInstanceState >> app_restart : " + appRestart, Log.DEBUG);
            }

            boolean landScaleMode = false;
            if (!appRestart) {
                Intent getIntent = getIntent();
                pageType = getIntent.getIntExtra("offerwallWebPageType", 0);

                // Type 2 takes offerwallOpenURL, 3 bridgePlacementId and 5 cKey; any other type
                // keeps url empty, and a missing extra leaves it null.
                if (pageType == 2) {
                    url = getIntent.getStringExtra("offerwallOpenURL");
                } else if (pageType == 3) {
                    url = getIntent.getStringExtra("bridgePlacementId");
                } else if (pageType == 5) {
                    url = getIntent.getStringExtra("cKey");
                }

                // jsBridgeId stays empty unless the extra is present.
                if (getIntent.getStringExtra("jsBridgeUUID") != null) {
                    jsBridgeId = getIntent.getStringExtra("jsBridgeUUID");
                }

                getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

                manager = OfferwallManager.getInstance(context);
                manager.setActivity(this);

                landScaleMode = manager.applyScreenOrientation(this);
            }

            Window window = getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                if (window != null && ApRewardStyle.enableEdgeToEdge) {
                    // edge-to-edge api level 35 대응 시작 (앱에서 직접 처리)
                    window.setDecorFitsSystemWindows(false); // enabled edge-to-edge

                    window.setStatusBarColor(Color.TRANSPARENT);
                    window.setNavigationBarColor(Color.TRANSPARENT);
                    window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
                    // edge-to-edge api level 35 대응 끝
                } else if (window != null) {
                    window.setDecorFitsSystemWindows(true);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (window != null) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.WHITE);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
            }

            boolean isShowWhenLocked = PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
            if (isShowWhenLocked) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }

            // Built even when appRestart is true; initOfferwallLayout receives pageType and url
            // before the bridge id is set and before the view is attached.
            webOfferWallLayout = new ApRewardWebOfferWallLayout(this);
            webOfferWallLayout.setApOfferWallOrientation(landScaleMode);

            webOfferWallLayout.setOfferwallActivity(this, this);
            webOfferWallLayout.initOfferwallLayout(pageType, url);
            webOfferWallLayout.setJSBridgeID(jsBridgeId);

            setContentView(webOfferWallLayout);
        } catch (Exception e) {
            ApLogger.logMessage(context, logTag, "onCreate Exception", Log.DEBUG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (!appRestart) {
                if (manager != null) {
                    manager.requestPendingRewardItems(false);
                }
            }

            // For type 5, url holds the cKey extra, which is reported as the closed campaign
            // detail; a null url skips the report.
            if (pageType == 5 && manager != null && url != null) {
                manager.notifyCampaignDetailClosed(url);
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        try {
            // Only collected actions are flushed here; the web layout gets no pause call.
            manager.flushCollectedActions();
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A restarted instance is finished, but the layout's onResume is still called in the
            // same pass.
            if (appRestart) {
                finish();
            }

            if (webOfferWallLayout != null) {
                webOfferWallLayout.onResume();
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Always written, so any system recreation is marked as a restart and finished in
            // onResume.
            outState.putBoolean("app_restart", true);
        } catch (Exception e) {
            //
        }
    }
}
