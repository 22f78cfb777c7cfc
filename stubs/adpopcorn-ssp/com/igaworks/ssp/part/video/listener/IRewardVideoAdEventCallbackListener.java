package com.igaworks.ssp.part.video.listener;

import com.igaworks.ssp.SSPErrorCode;

/** A plain stand-in of the AdPopcorn SSP SDK's reward video listener. */
public interface IRewardVideoAdEventCallbackListener {
    void OnRewardVideoAdLoaded();

    void OnRewardVideoAdLoadFailed(SSPErrorCode errorCode);

    void OnRewardVideoAdOpened();

    void OnRewardVideoAdOpenFalied();

    void OnRewardVideoAdClosed();

    void OnRewardVideoPlayCompleted(int adNetworkNo, boolean completed);

    void OnRewardVideoAdClicked();

    void OnRewardPlusCompleted(boolean isPlusUsed, int rewardCountFromServer, int rewardCountFromPub);
}
