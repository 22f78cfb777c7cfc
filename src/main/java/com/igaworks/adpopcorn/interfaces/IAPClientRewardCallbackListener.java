package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.model.APClientRewardItem;

/** Client-side reward results: the pending rewards and the answer to a completed reward. */
public interface IAPClientRewardCallbackListener {
    void onGetRewardInfo(boolean isResult, String message, APClientRewardItem[] pendingItems);

    void onDidGiveRewardItemResult(boolean isResult, String message, int resultCode, String resultKey);
}
