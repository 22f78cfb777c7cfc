/*
 * Carries one offer's display, reward and paging data as plain fields, with getters and setters
 * and no logic between them. Nothing is checked or copied on the way in: lists are kept and
 * returned by reference, and null strings pass straight through. Fields start at Java defaults,
 * except visible, which starts true, and pageLimit, which starts at 1000.
 */
package com.igaworks.adpopcorn;

import java.util.List;

public class OfferData {
    private String description;
    /**
     * Stored as given with no unit conversion; an offer whose setter was never called reads 0.
     */
    private long expireTime;
    private String imageUrl;
    private String buttonText;
    private int rank;
    private String reward;
    private String subtitle;
    private String linkUrl;
    /**
     * hidden and enabled both read false until their setters are called.
     */
    private boolean hidden = false;
    private boolean enabled = false;
    /**
     * Returned as is when setPageLimit is never called. No range is enforced, so zero or negative
     * values are kept.
     */
    private int pageLimit = 1000;
    /**
     * The only flag that starts true, so isVisible reads true until setVisible(false) is called.
     */
    private boolean visible = true;
    private String rewardUnit;
    private int totalCount;
    private String category;
    private String actionLabel;
    /**
     * pageIndex and totalCount start at 0 and are stored as passed, without bounds checks.
     */
    private int pageIndex;
    /**
     * Declared as List<String>, but setRules takes a raw List, so callers must pass strings only.
     * getRules hands the same list back typed as strings without checking the elements.
     */
    private List<String> rules;
    private List tags;
    private List steps;
    private String title;
    private String sessionToken;
    private String hashKey;
    private String extraInfo;
    private String ownerId;
    private String iconUrl;

    public void setPageIndex(int paramInt) {
        this.pageIndex = paramInt;
    }

    public void setTotalCount(int paramInt) {
        this.totalCount = paramInt;
    }

    public void setSubtitle(String paramString) {
        this.subtitle = paramString;
    }

    public void setButtonText(String paramString) {
        this.buttonText = paramString;
    }

    public void setActionLabel(String paramString) {
        this.actionLabel = paramString;
    }

    public void setCategory(String paramString) {
        this.category = paramString;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setReward(String paramString) {
        this.reward = paramString;
    }

    public String getReward() {
        return this.reward;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public String getRewardUnit() {
        return this.rewardUnit;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public int getRank() {
        return this.rank;
    }

    public void setDescription(String description) {
        this.description = description;

    }
    public String getExtraInfo()
    {
        return this.extraInfo;
    }
    public List getTags() {
        // Returns the stored list itself, so changes a caller makes to it are seen by this object
        // and by every other holder.
        return this.tags;
    }

    public String getOwnerId()
    {
        return this.ownerId;
    }

    public String getDescription() {
        return this.description;
    }

    public int getPageLimit() {
        return this.pageLimit;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public void setRank(int paramInt) {
        this.rank = paramInt;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getButtonText() {
        return this.buttonText;
    }

    public String getActionLabel() {
        return this.actionLabel;
    }

    public void setImageUrl(String paramString) {
        this.imageUrl = paramString;
    }

    public void setIconUrl(String paramString)
    {
        this.iconUrl = paramString;
    }

    public String getIconUrl()
    {
        return this.iconUrl;
    }

    public void setRewardUnit(String paramString) {
        this.rewardUnit = paramString;
    }

    public void setSessionToken(String sessionToken)
    {
        this.sessionToken = sessionToken;
    }

    public void setHashKey(String hashKey)
    {
        this.hashKey = hashKey;
    }

    public void setExtraInfo(String extraInfo)
    {
        this.extraInfo = extraInfo;
    }

    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }

    public String getHashKey()
    {
        return this.hashKey;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

    public void setPageLimit(int pageLimit) {
        this.pageLimit = pageLimit;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public List<String> getRules() {
        return this.rules;
    }

    /**
     * Accepts any raw List; the element rule on the rules field applies.
     */
    public void setRules(List rules) {
        this.rules = rules;
    }

    public void setSteps(List steps)
    {
        this.steps = steps;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
