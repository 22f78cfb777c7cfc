package com.igaworks.adpopcorn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.OfferWallLayout;
import com.igaworks.adpopcorn.OfferwallLayout;
import com.igaworks.adpopcorn.OfferwallManager;
import com.igaworks.adpopcorn.OneStoreOfferWallLayout;
import com.igaworks.adpopcorn.PreferenceStore;
import com.igaworks.adpopcorn.style.APOfferwallTabInfo;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.ArrayList;

/**
 * The partner offerwall screen AdpopcornExtension opens. The media mode it set in the style
 * (OFFERWALL_CUSTOM_MEDIA_MODE) picks the wall: 2 the partner wall (OfferwallLayout), 3 the members wall
 * (OfferWallLayout), otherwise the store's wall (OneStoreOfferWallLayout, mode 1). The wall gets the intent's
 * offerwall type, tab info, app key, hash key and campaign filter, loads its campaigns when it first shows, and
 * tells the manager when it closes.
 */
public class ApOfferWallActivity_NT extends Activity {

    private final String logTag = "ApOfferWallActivity_NT";
    private Context context;
    private boolean appRestart;
    private boolean loaded;
    private OfferwallManager manager;
    private OneStoreOfferWallLayout offerWallLayout;
    private OfferwallLayout partnerLayout;
    private OfferWallLayout membersLayout;
    private String appKey;
    private String hashKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appRestart = savedInstanceState != null && savedInstanceState.getBoolean("app_restart", false);
        try {
            if (!appRestart) {
                Intent intent = getIntent();
                int offerwallType = intent.getIntExtra("offerwallType", 0);
                APOfferwallTabInfo tabInfo = (APOfferwallTabInfo) intent.getSerializableExtra("offerwallTabInfo");
                appKey = intent.getStringExtra("offerwallAppKey");
                hashKey = intent.getStringExtra("offerwallHashKey");
                ArrayList<String> filter = intent.getStringArrayListExtra("offerwallFilterCampaignList");

                getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
                manager = OfferwallManager.getInstance(context);
                manager.setActivity(this);
                boolean landscapeMode = manager.applyScreenOrientation(this);

                int mediaMode = StyleConfig.getInstance().getInt("OFFERWALL_CUSTOM_MEDIA_MODE");
                if (mediaMode == 2) {
                    partnerLayout = new OfferwallLayout(context);
                    partnerLayout.setApOfferWallOrientation(landscapeMode);
                    partnerLayout.setTabOfferwallInfo(tabInfo);
                    partnerLayout.setOfferwallType(offerwallType);
                    partnerLayout.setOfferwallActivity(this);
                    setContentView(partnerLayout);
                    partnerLayout.start2();
                } else if (mediaMode == 3) {
                    membersLayout = new OfferWallLayout(context);
                    membersLayout.setApOfferWallOrientation(landscapeMode);
                    membersLayout.setTabOfferwallInfo(tabInfo);
                    membersLayout.setOfferwallType(offerwallType);
                    membersLayout.setOfferwallActivity(this);
                    membersLayout.setFilterCampaignKeyList(filter);
                    setContentView(membersLayout);
                    membersLayout.setCustomViewMode(false);
                    membersLayout.initialize(false, false);
                } else {
                    offerWallLayout = new OneStoreOfferWallLayout(context);
                    offerWallLayout.setApOfferWallOrientation(landscapeMode);
                    offerWallLayout.setTabOfferwallInfo(tabInfo);
                    offerWallLayout.setOfferwallType(offerwallType);
                    offerWallLayout.setOfferwallActivity(this);
                    offerWallLayout.setFilterCampaignKeyList(filter);
                    offerWallLayout.setAppKeys(appKey, hashKey);
                    setContentView(offerWallLayout);
                    offerWallLayout.setCustomViewMode(false);
                    offerWallLayout.open(false, false);
                }
            }
            if (PreferenceStore.getInstance().getBoolean(context, "adpopcorn_sdk_flag", "use_flag_show_When_locked_sp", false)) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            }
        } catch (Exception e) {
            ApLogger.logMessage(context, logTag, "onCreate Exception", Log.DEBUG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appRestart) {
            finish();
        } else if (offerWallLayout != null && !loaded) {
            loaded = true;
            offerWallLayout.loadOfferwall(appKey, hashKey);
        } else if (partnerLayout != null) {
            partnerLayout.checkEntry();
        } else if (membersLayout != null && !loaded) {
            loaded = true;
            membersLayout.startOfferwall(false);
        }
    }

    @Override
    public void onBackPressed() {
        if (offerWallLayout != null) {
            offerWallLayout.finishOfferwall();
        } else if (partnerLayout != null) {
            partnerLayout.closeOfferwall();
        } else if (membersLayout != null) {
            membersLayout.closeOfferwall();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (offerWallLayout != null && manager != null) {
            offerWallLayout.setApOfferWallOrientation(manager.applyScreenOrientation(this));
            offerWallLayout.reloadForConfiguration(newConfig);
        } else if (partnerLayout != null && manager != null) {
            partnerLayout.setApOfferWallOrientation(manager.applyScreenOrientation(this));
            partnerLayout.reloadLayout(newConfig);
        } else if (membersLayout != null && manager != null) {
            membersLayout.setApOfferWallOrientation(manager.applyScreenOrientation(this));
            membersLayout.applyConfiguration(newConfig);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (manager != null) {
            manager.flushCollectedActions();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!appRestart && manager != null) {
            manager.requestPendingRewardItems(false);
        }
        if (offerWallLayout != null) {
            offerWallLayout.releaseResources();
        }
        if (partnerLayout != null) {
            partnerLayout.destroy();
        }
        if (membersLayout != null) {
            membersLayout.destroy();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("app_restart", true);
    }
}
