package com.igaworks.adpopcorn.interfaces;

/** Receives the total reward that a bridge placement can still earn. */
public interface IAPBridgeRewardInfoCallbackListener {
    void bridgeTotalRewardInfo(boolean isSuccess, int totalCount, String totalReward, String placementId);
}
