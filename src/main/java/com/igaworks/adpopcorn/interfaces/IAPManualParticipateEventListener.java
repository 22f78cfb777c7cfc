package com.igaworks.adpopcorn.interfaces;

import com.igaworks.adpopcorn.cores.model.APManualParticipatedCampaignModel;

/** Result of a participation the host handles itself. */
public interface IAPManualParticipateEventListener {
    void OnParticipateResult(APManualParticipatedCampaignModel model);
}
