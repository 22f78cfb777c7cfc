package com.igaworks.adpopcorn;

import android.content.Context;

import com.igaworks.adpopcorn.cores.model.APClientRewardItem;

/** A pending client reward parsed from the server's answer. */
public class RewardItem extends APClientRewardItem {
    private final Context context;

    public RewardItem(Context context, String campaignKey, String campaignName, String itemName, String rtid, String clientVerify, long quantity) {
        super(campaignKey, campaignName, itemName, rtid, clientVerify, quantity);
        this.context = context;
    }
}
