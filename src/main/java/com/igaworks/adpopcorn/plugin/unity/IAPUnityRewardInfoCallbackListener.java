package com.igaworks.adpopcorn.plugin.unity;

/** The Unity side's listener for the total reward the offerwall can still earn. */
public interface IAPUnityRewardInfoCallbackListener {
    void OnEarnableTotalRewardInfo(boolean isSuccess, int totalRewardPoint, String message);
}
