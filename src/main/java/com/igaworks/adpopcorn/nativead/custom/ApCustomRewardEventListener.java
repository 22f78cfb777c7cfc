package com.igaworks.adpopcorn.nativead.custom;

import java.util.List;

/** Results of ApCustomReward.loadAd. */
public interface ApCustomRewardEventListener {
    void onCustomRewardLoadSuccess(List<ApCustomRewardModel> list);

    void onCustomRewardLoadFailed(ApCustomRewardError error);
}
