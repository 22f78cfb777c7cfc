package com.igaworks.adpopcorn.cores.model;

/** One pending client-side reward. */
public class APClientRewardItem {
    protected String campaignKey;
    protected String campaignTitle;
    protected String itemName;
    protected String rtid;
    protected String clientVerify;
    protected long rewardQuantity;

    public APClientRewardItem(String campaignKey, String campaignTitle, String itemName, String rtid, String clientVerify, long rewardQuantity) {
        this.campaignKey = campaignKey;
        this.campaignTitle = campaignTitle;
        this.itemName = itemName;
        this.rtid = rtid;
        this.clientVerify = clientVerify;
        this.rewardQuantity = rewardQuantity;
    }

    public String getCampaignKey() { return campaignKey; }

    public String getCampaignTitle() { return campaignTitle; }

    public String getItemName() { return itemName; }

    public String getRTID() { return rtid; }

    public String getCV() { return clientVerify; }

    public long getRewardQuantity() { return rewardQuantity; }
}
