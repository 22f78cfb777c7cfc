package com.igaworks.adpopcorn;

import android.content.Context;

import java.text.DecimalFormat;

/** The store offerwall's once-a-day splash: the total reward still to earn, e.g. "12,300 P", with a confirm button. */
public class RewardDialog extends DialogUtils.MessageDialog {

    public RewardDialog(Context context, long reward, String currency, int theme) {
        this(context, theme, reward, currency, new DismissClickListener());
    }

    private RewardDialog(Context context, int theme, long reward, String currency, DismissClickListener close) {
        super(context, theme, TextResources.getInstance().rewardTitle,
                String.format(TextResources.getInstance().splashRewardFormat, new DecimalFormat("###,###").format(reward) + currency),
                -1, TextResources.getInstance().confirmText, close, false, false);
        close.dialog = this;
    }
}
