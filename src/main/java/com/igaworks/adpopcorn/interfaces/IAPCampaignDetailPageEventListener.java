package com.igaworks.adpopcorn.interfaces;

/** Events of the campaign detail page. */
public interface IAPCampaignDetailPageEventListener {
    void OnOpenSuccess(String campaignKey);

    void OnOpenFailed(String campaignKey);

    void OnClosed(String campaignKey);
}
