package com.igaworks.adpopcorn.interfaces;

/** Events of the store's offerwall. */
public interface IOnestoreEventListener {
    void OnClosedOfferWallPage();

    void OnParticipatedSuccess(String participateCode, String bridgePid, String rewardExpression);
}
