/*
 * Holds the result of one campaign list request as plain fields with getters and setters. Several
 * alias getters read the same few fields under other names.
 */
package com.igaworks.adpopcorn;

import java.util.List;

public class PagedListState {
    /**
     * completed, title and timestamp have setters or defaults here but no getter. items stays null
     * until setItems is called, so every list getter can return null.
     */
    private boolean completed = false;
    private boolean loading = false;
    private String title = "";
    private List items;
    private int page = 0;
    private int totalCount;
    private long timestamp = 0;
    private String message = "";

    public void setLoading(boolean b) {
        this.loading = b;
    }

    public int getPage() {
        return this.page;
    }

    public String getMessage() {
        return this.message;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public List getItems() {
        return this.items;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setPage(int p) {
        this.page = p;
    }

    public void setTotalCount(int c) {
        this.totalCount = c;
    }

    public void setMessage(String m) {
        this.message = m;
    }

    public void setTimestamp(long t) {
        this.timestamp = t;
    }

    public void setItems(List items) {
        this.items = items;
    }

    // CampaignParser2 stores the list answer under these setters: Result in setLoading, ResultCode in setPage,
    // TotalPageIdx in setTotalCount, TotalRewardQuantity in setTimestamp, RewardCurrency in setMessage.

    public boolean isSuccess() { return isLoading(); }

    public int getResultCode() { return getPage(); }

    /**
     * getTotalPages, getMaxPage and getLastPage all return the same totalCount value.
     */
    public int getTotalPages() { return getTotalCount(); }

    public int getMaxPage() { return getTotalCount(); }

    /**
     * getRewardCurrency, getNextCursor and getCurrency all return the same message string.
     */
    public String getRewardCurrency() { return getMessage(); }

    public String getNextCursor() { return getMessage(); }

    /**
     * getCampaigns and getCampaignList both return the list stored by setItems.
     */
    public List getCampaigns() { return getItems(); }

    public List getCampaignList() { return getItems(); }

    public String getCurrency() { return getMessage(); }

    public int getLastPage() { return getTotalCount(); }
}
