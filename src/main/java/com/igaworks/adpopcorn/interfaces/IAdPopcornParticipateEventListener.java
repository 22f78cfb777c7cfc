package com.igaworks.adpopcorn.interfaces;

/** Result of tryParticipateCampaign. */
public interface IAdPopcornParticipateEventListener {
    void OnParticipateResult(boolean isSuccess, int resultCode, String resultMessage, String landingUrl);
}
