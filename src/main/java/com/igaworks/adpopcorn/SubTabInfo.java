package com.igaworks.adpopcorn;

/** A sub tab of a campaign list: its number and title ("전체" for all). */
public class SubTabInfo {
    private int subTabNo;
    private String subTabTitle;

    public int getSubTabNo() { return subTabNo; }

    public void setSubTabNo(int subTabNo) { this.subTabNo = subTabNo; }

    public String getSubTabTitle() { return subTabTitle; }

    public void setSubTabTitle(String subTabTitle) { this.subTabTitle = subTabTitle; }
}
