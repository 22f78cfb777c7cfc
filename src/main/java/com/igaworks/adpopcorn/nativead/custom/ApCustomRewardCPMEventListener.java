package com.igaworks.adpopcorn.nativead.custom;

import java.util.List;

/** Results of ApCustomRewardCPM: load, click and completion. */
public interface ApCustomRewardCPMEventListener {
    void onCustomRewardCPMLoadSuccess(List<ApCustomRewardCPMModel> list);

    void onCustomRewardCPMLoadFailed(ApCustomRewardCPMError error);

    void onCustomRewardCPMClickSuccess();

    void onCustomRewardCPMClickFailed(ApCustomRewardCPMError error);

    void onCustomRewardCPMCompleted();
}
