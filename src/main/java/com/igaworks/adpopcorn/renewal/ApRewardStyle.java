/*
 * Process-wide mutable offerwall style settings, written by the Unity plugin's setStyle; both
 * activities read enableEdgeToEdge to choose their window styling.
 */
package com.igaworks.adpopcorn.renewal;

import android.graphics.Color;

import com.igaworks.adpopcorn.TextResources;

public class ApRewardStyle {
    public static String offerwallTitle = TextResources.getInstance().offerwallTitle;

    public static boolean useSpecialOffer = false;
    public static int mainOfferwallColor = Color.parseColor("#2685F4");

    public static int startTabIndex = 0;

    /**
     * 엣지 투 엣지 사용 설정(API level 35)
     */
    public static boolean enableEdgeToEdge = true;
}
