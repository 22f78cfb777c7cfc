package com.igaworks.adpopcorn.interfaces;

/** Receives the total reward that the offerwall can still earn. */
public interface IAPRewardInfoCallbackListener {
    void OnEarnableTotalRewardInfo(boolean isSuccess, int totalCount, String totalReward);
}
