/*
 * Static bridge that Unity calls to drive the Adpopcorn offerwall SDK. Each call except the style
 * setter and the total-reward listener setter is posted to the UI thread of
 * UnityPlayer.currentActivity, and that activity is what gets passed to the SDK. The listener
 * setters wrap the Unity-side interface in an SDK listener that logs each event and forwards it
 * only when the Unity listener is non-null. The total-reward listener is kept in a static field
 * instead and looked up when the answer to getEarnableTotalRewardInfo comes back, so it must be
 * set before that answer arrives, and its latest value wins.
 */
package com.igaworks.adpopcorn.plugin.unity;

import com.igaworks.adpopcorn.Adpopcorn;
import com.igaworks.adpopcorn.AdpopcornExtension;
import com.igaworks.adpopcorn.ApLogger;
import com.igaworks.adpopcorn.cores.model.APClientRewardItem;
import com.igaworks.adpopcorn.interfaces.IAPClientRewardCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAPRewardInfoCallbackListener;
import com.igaworks.adpopcorn.interfaces.IAdPOPcornEventListener;
import com.igaworks.adpopcorn.renewal.ApRewardStyle;
import com.unity3d.player.UnityPlayer;

public class AdPopcornUnityPlugin {
    public static final String TAG = "AdPopcornUnityPlugin";

    /**
     * Shared by every getEarnableTotalRewardInfo request and read only when the SDK answers, so
     * replacing it also affects requests already in flight; null means answers are dropped without
     * being logged.
     */
    private static IAPUnityRewardInfoCallbackListener rewardInfoListener;

    /**
     * Runs on the calling thread and only stores the reference; nothing is registered with the SDK
     * here.
     */
    public static void setAdpopcornTotalRewardInfoEventListener(IAPUnityRewardInfoCallbackListener iagtRewardInfoCallbackListener) {
        rewardInfoListener = iagtRewardInfoCallbackListener;
    }

    /**
     * Each call registers a new SDK client-reward listener that captures the given Unity listener;
     * setFromPluginAPI(true) is applied before that registration, in the same UI-thread task.
     */
    public static void setClientRewardCallbackListener(IAPUnityClientRewardCallbackListener iagtClientRewardCallbackListener) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "setIgaworksRewardListener", 3);
                AdpopcornExtension.setFromPluginAPI(UnityPlayer.currentActivity, true);
                AdpopcornExtension.setClientRewardCallbackListener(UnityPlayer.currentActivity, new IAPClientRewardCallbackListener() {

                    // On success, each reward item becomes its own Unity callback that carries the
                    // shared success flag and message, so three items give three onGetRewardInfo
                    // calls; an empty array or a failure only logs.
                    @Override
                    public void onGetRewardInfo(boolean b, String message, APClientRewardItem[] items) {
                        if (b) {
                            if (items.length == 0) {
                                ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "There is no Reward Info for user.", 3);
                            } else {
                                ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "Detected Igaworks Reward Info.", 3);

                                for (APClientRewardItem item : items) {

                                    // Checked per item, so with a null Unity listener the items
                                    // are logged as detected but never delivered.
                                    if(iagtClientRewardCallbackListener != null) {
                                        iagtClientRewardCallbackListener.onGetRewardInfo(b, message, item.getCampaignKey(), item.getCampaignTitle(), item.getRewardQuantity(), item.getCV(), item.getRTID());
                                    }

                                }
                            }
                        } else {
                            ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "Fail to get the Igaworks Reward Info.", 3);
                        }
                    }

                    // Passes the reward grant outcome through unchanged after logging, including
                    // failures, since success is forwarded as a plain flag.
                    @Override
                    public void onDidGiveRewardItemResult(boolean success, String rewardKey, int rewardQuantity, String message) {
                        ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "onDidGiveRewardItemResult", 3);
                        //callback Action
                        if(iagtClientRewardCallbackListener != null) {
                            iagtClientRewardCallbackListener.onDidGiveRewardItemResult(success, rewardKey, rewardQuantity, message);
                        }
                    }
                });
            }
        });
    }

    /**
     * Each of the four offerwall events (privacy agreed, privacy declined, offerwall closed,
     * campaign completed) is logged and relayed with no arguments; with a null Unity listener the
     * SDK listener is still installed, so events are only logged.
     */
    public static void setAdpopcornOfferwallEventListener(IAPUnityOfferwallEventListener iagtOfferwallEventListener) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Adpopcorn.setEventListener(UnityPlayer.currentActivity, new IAdPOPcornEventListener() {
                    @Override
                    public void OnAgreePrivacy() {
                        ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "OnAgreePrivacy", 3);

                        //callback Action
                        if(iagtOfferwallEventListener != null)
                            iagtOfferwallEventListener.OnAgreePrivacy();
                    }

                    @Override
                    public void OnDisagreePrivacy() {
                        ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "OnDisagreePrivacy", 3);

                        //callback Action
                        if(iagtOfferwallEventListener != null)
                            iagtOfferwallEventListener.OnDisagreePrivacy();
                    }

                    @Override
                    public void OnClosedOfferWallPage() {
                        ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "OnClosedOfferWallPage", 3);

                        //callback Action
                        if(iagtOfferwallEventListener != null)
                            iagtOfferwallEventListener.OnClosedOfferWallPage();
                    }

                    @Override
                    public void OnCompletedCampaign() {
                        ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "OnCompletedCampaign", 3);

                        //callback Action
                        if(iagtOfferwallEventListener != null)
                            iagtOfferwallEventListener.OnCompletedCampaign();
                    }
                });
            }
        });
    }

    /**
     * Writes the shared ApRewardStyle fields directly on the calling thread rather than on the UI
     * thread; a null title keeps the current title, while theme is always stored, even 0.
     */
    public static void setStyle(String title, int theme, int useTab) {
        if (title != null) {
            ApRewardStyle.offerwallTitle = title;
        }

        ApRewardStyle.mainOfferwallColor = theme;

        //디폴트 오퍼월 보여줄 때 탭 인덱스 줄 때 0보다 커야지 줄 수 있음
        if (useTab > 0) {
            // Only positive values reach here: useTab 2 sets start tab 2, while 0 or -1 keep
            // whatever index was set before (0 by default).
            ApRewardStyle.startTabIndex = useTab;
        }
    }

    /**
     * userId is captured and applied later on the UI thread, so calling this before openOfferwall
     * from the same thread keeps that order.
     */
    public static void setUserId(String userId) {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Adpopcorn.setUserId(UnityPlayer.currentActivity, userId);
            }
        });
    }

    public static void openOfferwall() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Adpopcorn.openOfferwall(UnityPlayer.currentActivity);
            }
        });
    }

    /**
     * Both keys are captured and handed to the SDK's key-based reward report on the UI thread.
     */
    public static void didGiveRewardItem(String campaignKey, String rewardKey) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdpopcornExtension.didGiveRewardItemWithRewardKey(UnityPlayer.currentActivity, campaignKey, rewardKey);
            }
        });
    }

    public static void getEarnableTotalRewardInfo() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdpopcornExtension.getEarnableTotalRewardInfo(UnityPlayer.currentActivity, new IAPRewardInfoCallbackListener() {
                    @Override
                    public void OnEarnableTotalRewardInfo(boolean b, int totalRewardPoint, String message) {
                        // With a null static listener the answer is dropped and nothing is logged;
                        // otherwise the success flag, total points and message pass through as
                        // they are.
                        if(rewardInfoListener != null) {
                            ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "OnEarnableTotalRewardInfo", 3);
                            rewardInfoListener.OnEarnableTotalRewardInfo(b, totalRewardPoint, message);
                        }
                    }
                });
            }
        });
    }

    public static void getClientPendingRewardItems() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApLogger.logMessage(UnityPlayer.currentActivity, TAG, "getClientPendingRewardItems", 3);
                AdpopcornExtension.getClientPendingRewardItems(UnityPlayer.currentActivity);
            }
        });
    }


}
