package com.igaworks.adpopcorn.activity.layout;

/** An offerwall screen as the CS dialogs see it: its offerwall type, and closing it. */
public interface ApOfferWallLayout {
    int getOfferwallType();

    void exitOfferwall();
}
