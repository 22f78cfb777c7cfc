package com.igaworks.adpopcorn.style;

import java.io.Serializable;

/** The tabs of a native offerwall: how many, the campaign type and title of each, and the tab opened first. */
public class APOfferwallTabInfo implements Serializable {
    private int tabCount;
    private int startTabIndex;
    private int[] tabTypes = new int[0];
    private String[] tabTitles = new String[0];

    public void setTabCount(int tabCount) { this.tabCount = tabCount; }

    public int getTabCount() { return tabCount; }

    public void setStartTabIndex(int startTabIndex) { this.startTabIndex = startTabIndex; }

    public int getStartTabIndex() { return startTabIndex; }

    public void setTabType(int... tabTypes) { this.tabTypes = tabTypes; }

    /** The campaign type of a tab; -1 for a tab not set. */
    public int getTabType(int index) {
        return index >= 0 && index < tabTypes.length ? tabTypes[index] : -1;
    }

    public void setTabTitle(String... tabTitles) { this.tabTitles = tabTitles; }

    public String getTabTitle(int index) {
        return index >= 0 && index < tabTitles.length ? tabTitles[index] : "";
    }
}
