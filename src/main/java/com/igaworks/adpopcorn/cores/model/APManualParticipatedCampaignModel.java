package com.igaworks.adpopcorn.cores.model;

/** A campaign whose participation the host app handles itself. */
public class APManualParticipatedCampaignModel {
    private final String campaignKey;
    private final String landingURL;

    public APManualParticipatedCampaignModel(String campaignKey, String landingURL) {
        this.campaignKey = campaignKey;
        this.landingURL = landingURL;
    }

    public String getCampaignKey() { return campaignKey; }

    public String getLandingURL() { return landingURL; }
}
