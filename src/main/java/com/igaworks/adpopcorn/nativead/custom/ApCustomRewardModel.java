package com.igaworks.adpopcorn.nativead.custom;

/** One reward campaign as ApCustomReward hands it to the host: key, texts, images and reward quantity. */
public class ApCustomRewardModel {
    private String campaignKey;
    private String title;
    private String description;
    private String iconImageURL;
    private String mainImageURL;
    private long reward;

    public String getCampaignKey() { return campaignKey; }
    public void setCampaignKey(String campaignKey) { this.campaignKey = campaignKey; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getIconImageURL() { return iconImageURL; }
    public void setIconImageURL(String iconImageURL) { this.iconImageURL = iconImageURL; }
    public String getMainImageURL() { return mainImageURL; }
    public void setMainImageURL(String mainImageURL) { this.mainImageURL = mainImageURL; }
    public long getReward() { return reward; }
    public void setReward(long reward) { this.reward = reward; }
}
