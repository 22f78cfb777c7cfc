/*
 * Full-screen activity that shows the native offerwall. A fresh start reads the offerwall type,
 * tab info and custom media number from the launching intent, styles the window for the running
 * Android version, registers itself with the shared OfferwallManager and builds one of two
 * layouts; later lifecycle callbacks forward to whichever layout was built. onSaveInstanceState
 * stores an app_restart marker, so an instance recreated by the system skips all setup, builds no
 * layout and finishes in onResume, and its onDestroy requests no pending rewards. Exceptions in
 * every callback are caught, leaving the activity in whatever state it had reached.
 */
package com.igaworks.adpopcorn.renewal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.igaworks.adpopcorn.renewal.layout.ApRewardOfferWallLayout;
import com.igaworks.adpopcorn.renewal.layout.custom.ApRewardCustomOfferWallLayout;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;

public class ApRewardOfferWallActivity extends Activity {

    private final String logTag = "ApRewardOfferWallActivity";
    /**
     * True only for an instance recreated from saved state; it gates setup in onCreate, finishing
     * in onResume and the pending-reward request in onDestroy.
     */
    private boolean appRestart;
    private Context context;

    private boolean landscapeMode;
    private OfferwallManager manager;

    /**
     * Taken from the intent together with tabInfo and passed unchanged to whichever layout is
     * built.
     */
    private int offerwallType;
    private APOfferwallTabInfo tabInfo;
    private ApRewardOfferWallLayout offerWallLayout;

    /**
     * 0 selects the standard layout and 4 or 5 the custom one; any other value leaves both layout
     * fields null.
     */
    private int customMediaNo;
    private ApRewardCustomOfferWallLayout customOfferWallLayout;

    /**
     * Pads the decor view by the status bar height on top and the navigation bar height at the
     * bottom, so 24 and 48 px give padding (0, 24, 0, 48), and returns the same insets object.
     */
    private static WindowInsets applyWindowInsets(View v, WindowInsets insets) {
        v.setPadding(
                0,
                insets.getInsets(WindowInsets.Type.statusBars()).top,
                0,
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom);
        return insets;
    }

    /**
     * super finishes the activity first; the manager is then told the offerwall closed, and
     * passing 0, 0 suppresses the exit animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (manager != null) {
                manager.notifyOfferwallClosed(null);
            }
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            //
        }
    }

    /**
     * Does nothing when no layout was built, as on a restart or with an unknown media number;
     * otherwise it recomputes landscape mode through the manager and hands that flag and the new
     * configuration to the one layout that exists.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (offerWallLayout != null) {
                landscapeMode = manager.applyScreenOrientation(this);
                ApLogger.logMessage(context, logTag, "onConfigurationChanged landscapeMode : " + landscapeMode, Log.DEBUG);
                offerWallLayout.setApOfferWallOrientation(landscapeMode);
                offerWallLayout.onCustomConfigurationChanged(newConfig);

            } else if (customOfferWallLayout != null) {
                landscapeMode = manager.applyScreenOrientation(this);
                ApLogger.logMessage(context, logTag, "onConfigurationChanged landscapeMode : " + landscapeMode, Log.DEBUG);
                customOfferWallLayout.setApOfferWallOrientation(landscapeMode);
                customOfferWallLayout.onCustomConfigurationChanged(newConfig);
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before the bundle is read, so a start without saved state always counts as a
        // normal launch.
        appRestart = false;
        context = this;

        try {
            if (savedInstanceState != null) {
                appRestart = savedInstanceState.getBoolean("app_restart", false);
                ApLogger.logMessage(context, logTag, "savedInstanceState >> app_restart : " + appRestart, Log.DEBUG);
            }

            if (!appRestart) {
                Intent getIntent = getIntent();
                offerwallType = getIntent.getIntExtra("offerwallType", 0);
                tabInfo = (APOfferwallTabInfo) getIntent.getSerializableExtra("offerwallTabInfo");
                customMediaNo = getIntent.getIntExtra("offerwallCustomMediaNo", 0);

                getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

                Window window = getWindow();
                // On API 35 and up with enableEdgeToEdge set, content draws behind transparent
                // system bars and the inset listener pads it back; with the flag off, nothing here
                // changes the window. API 23 to 34 get a white status bar with dark icons instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    if (window != null && ApRewardStyle.enableEdgeToEdge) {
                        // edge-to-edge api level 35 대응 시작
                        window.setDecorFitsSystemWindows(false); // enabled edge-to-edge

                        window.setStatusBarColor(Color.TRANSPARENT);
                        window.setNavigationBarColor(Color.TRANSPARENT);
                        window.getDecorView().setOnApplyWindowInsetsListener((v, insets) -> applyWindowInsets(v, insets));
                        // edge-to-edge api level 35 대응 끝
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.WHITE);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                // The manager singleton is bound to this activity before orientation is applied,
                // and the flag it returns decides the layout's landscape mode.
                manager = OfferwallManager.getInstance(context);
                manager.setActivity(this);

                landscapeMode = manager.applyScreenOrientation(this);

                // For either layout, orientation, tab info, type and activity are set before
                // setContentView, and initOfferwallLayout runs only after the view is attached.
                if (customMediaNo == 0) {
                    offerWallLayout = new ApRewardOfferWallLayout(context);
                    offerWallLayout.setApOfferWallOrientation(landscapeMode);

                    offerWallLayout.setTabOfferwallInfo(tabInfo);
                    offerWallLayout.setOfferwallType(offerwallType);
                    offerWallLayout.setOfferwallActivity(this);

                    setContentView(offerWallLayout);

                    offerWallLayout.setCustomViewMode(false);
                    offerWallLayout.initOfferwallLayout(false, false);
                } else if (customMediaNo == 4 || customMediaNo == 5) {
                    customOfferWallLayout = new ApRewardCustomOfferWallLayout(context);
                    customOfferWallLayout.setCustomMediaNo(customMediaNo);
                    customOfferWallLayout.setApOfferWallOrientation(landscapeMode);

                    customOfferWallLayout.setTabOfferwallInfo(tabInfo);
                    customOfferWallLayout.setOfferwallType(offerwallType);
                    customOfferWallLayout.setOfferwallActivity(this);

                    setContentView(customOfferWallLayout);

                    customOfferWallLayout.setCustomViewMode(false);
                    customOfferWallLayout.initOfferwallLayout(false, false);
                }
            }

            // Read on every creation, including restarts, so the lock-screen flag is applied even
            // when no layout is built.
            boolean isShowWhenLocked = PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false);
            if (isShowWhenLocked) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        } catch (Exception e) {
            ApLogger.logMessage(context, logTag, "onCreate Exception", Log.DEBUG);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pending reward items are requested only by normal launches that reached the manager,
            // while any layout present is destroyed whatever the restart state.
            if (!appRestart) {
                if (manager != null) {
                    manager.requestPendingRewardItems(false);
                }
            }

            if (offerWallLayout != null) {
                offerWallLayout.destroy();
            }
            if (customOfferWallLayout != null) {
                customOfferWallLayout.destroy();
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Collected actions are flushed through the manager before whichever layout exists is
            // paused.
            manager.flushCollectedActions();
            if (offerWallLayout != null) {
                offerWallLayout.pause();
            }
            if (customOfferWallLayout != null) {
                customOfferWallLayout.pause();
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A restarted instance finishes here instead of resuming; otherwise the one existing
            // layout resumes with false.
            if (appRestart) {
                finish();
            } else {
                if (offerWallLayout != null) {
                    offerWallLayout.resume(false);
                } else if (customOfferWallLayout != null) {
                    customOfferWallLayout.resume(false);
                }
            }
        } catch (Exception e) {
            //
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Always written, so any system recreation of this activity is treated as a restart
            // and closed.
            outState.putBoolean("app_restart", true);
        } catch (Exception e) {
            //
        }
    }
}
