package com.igaworks.adpopcorn.plugin.unity;

/** The Unity side's client reward listener: one call per pending reward, and the answer to a given reward. */
public interface IAPUnityClientRewardCallbackListener {
    void onGetRewardInfo(boolean isSuccess, String message, String campaignKey, String campaignTitle, long rewardQuantity,
                         String clientVerify, String rtid);

    void onDidGiveRewardItemResult(boolean isSuccess, String rewardKey, int rewardQuantity, String message);
}
