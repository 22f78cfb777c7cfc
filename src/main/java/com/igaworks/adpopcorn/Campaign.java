package com.igaworks.adpopcorn;

import java.util.ArrayList;
import java.util.List;

/**
 * One campaign (offer) of the offerwall as the campaign parsers fill it from the server's list. The screens
 * read the same values under several names; each getter below answers the value its setter stored. A description
 * or reward unit the sections don't set is empty.
 */
public class Campaign {

    private boolean available = true;
    private String id;
    private String key;
    private String auth;
    private String title;
    private String description = "";
    private String feedTitle;
    private String feedDesc;
    private String feedDetailImgUrl;
    private String feedMustReadDesc;
    private String feedParticipationImgUrl;
    private String feedParticipationStep;
    private String iconUrl;
    private String thumbnailUrl;
    private String imageUrl;
    private String mainImageUrl;
    private String specialOfferImgUrl;
    private String clickUrl;
    private String landingUrl;
    private String redirectUrl;
    private boolean useRedirectUrl;
    private String cta;
    private String rewardText = "";
    private long reward;
    private String rewardUnit = "";
    private String conditionText;
    private String packageName;
    private int integrationType;
    private int partiType;
    private int badgeType;
    private int rewardConditionSec;
    private int webViewScrollThreshold;
    private boolean useWebViewCache;
    private boolean landingWebBrowser;
    private boolean hidden;
    private boolean joined;
    private boolean participated;
    private boolean completed;
    private boolean inProgress;
    private boolean cpmClickCompleted;
    private boolean impressionSent;
    private boolean specialOffer;
    private boolean choiceOffer;
    private boolean overseaOffer;
    private boolean deeplink;
    private List<String> impressionUrls;
    private List<String> clickTrackingUrls;
    private List<String> series;
    private String scheduleTime;
    private int scheduleType;
    private int subTabNo;
    private List<String> detailMessages;
    private List<String> detailRewardConditionMessages;
    private List<String> participationStepMessages;
    private List<String> participationSteps;

    public void setId(String id) { this.id = id; }
    public String getId() { return id; }
    public String getCampaignId() { return id; }
    public String getContentId() { return id; }
    public String getCpmKey() { return id; }
    public String getIntegrateIdx() { return id; }

    public void setKey(String key) { this.key = key; }
    public void setKeyValue(String key) { this.key = key; }
    public String getKey() { return key; }
    public String getCampaignKey() { return key; }
    public String getAdKey() { return key; }
    public String getContentKey() { return key; }
    public String getCompletionKey() { return key; }
    public String getTrackingKey() { return key; }
    public String getSignKey() { return key; }

    public void setAuth(String auth) { this.auth = auth; }
    public String getAuth() { return auth; }
    public String getCampaignAuth() { return auth; }

    public void setTitle(String title) { this.title = title; }
    public void setCampaignTitle(String title) { this.title = title; }
    public void setName(String title) { this.title = title; }
    public String getTitle() { return title; }
    public String getAdTitle() { return title; }
    public String getName() { return title; }
    public String getAppName() { return title; }
    public String getDisplayTitle() { return title; }
    public String getItemTitle() { return title; }
    public String getHeadline() { return title; }
    public String getLinkTitle() { return title; }
    public String getBannerTitle() { return title; }
    public String getEventTitle() { return title; }

    public void setDescription(String description) { this.description = description != null ? description : ""; }
    public void setDesc(String description) { this.description = description != null ? description : ""; }
    public String getDescription() { return description; }
    public String getAdDescription() { return description; }
    public String getItemDescription() { return description; }
    public String getDetailDescription() { return description; }
    public String getInfoDescription() { return description; }
    public String getSubTitle() { return description; }
    public String getSubtitle() { return description; }
    public String getSubText() { return description; }
    public String getBannerSubtitle() { return description; }
    public String getItemCaption() { return description; }
    public String getUsageDescription() { return description; }
    public String getSubscriptionDescription() { return description; }
    public String getEventInfo() { return description; }
    public String getCategory() { return description; }
    public String getPrefix() { return description; }

    public void setFeedTitle(String feedTitle) { this.feedTitle = feedTitle; }
    public String getFeedTitle() { return feedTitle; }

    public void setFeedDesc(String feedDesc) { this.feedDesc = feedDesc; }
    public String getFeedDesc() { return feedDesc; }

    public void setFeedMainImgUrl(String feedMainImgUrl) { this.mainImageUrl = feedMainImgUrl; }
    public String getFeedImageUrl() { return mainImageUrl; }

    public void setFeedDetailImgUrl(String feedDetailImgUrl) { this.feedDetailImgUrl = feedDetailImgUrl; }
    public String getDetailImageUrl() { return feedDetailImgUrl; }

    public void setFeedMustReadDesc(String feedMustReadDesc) { this.feedMustReadDesc = feedMustReadDesc; }

    public void setFeedParticipationImgUrl(String feedParticipationImgUrl) { this.feedParticipationImgUrl = feedParticipationImgUrl; }

    public void setFeedParticipationStep(String feedParticipationStep) { this.feedParticipationStep = feedParticipationStep; }

    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setIconImgUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public String getIconUrl() { return iconUrl; }
    public String getIconImageUrl() { return iconUrl; }
    public String getIconImgUrl() { return iconUrl; }
    public String getAppIconUrl() { return iconUrl; }
    public String getOfferIconUrl() { return iconUrl; }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    public String getThumbnailUrl() { return thumbnailUrl; }
    public String getSmallImageUrl() { return thumbnailUrl; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageUrl() { return imageUrl; }
    public String getAdImageUrl() { return imageUrl; }
    public String getItemImageUrl() { return imageUrl; }
    public String getBannerImageUrl() { return imageUrl; }
    public String getLargeImageUrl() { return imageUrl; }
    public String getLargeBannerUrl() { return imageUrl; }
    public String getCoverImageUrl() { return imageUrl; }
    public String getBannerUrl() { return imageUrl; }

    public void setMainImageUrl(String mainImageUrl) { this.mainImageUrl = mainImageUrl; }
    public String getMainImgUrl() { return mainImageUrl; }

    public void setSpecialOfferImgUrl(String specialOfferImgUrl) { this.specialOfferImgUrl = specialOfferImgUrl; }
    public String getSpecialOfferImageUrl() { return specialOfferImgUrl; }
    public String getSpecialOfferImgUrl() { return specialOfferImgUrl; }

    public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
    public String getLinkUrl() { return clickUrl; }
    public String getCampaignUrl() { return clickUrl; }
    public String getContentUrl() { return clickUrl; }
    public String getCpcUrl() { return clickUrl; }
    public String getRewardUrl() { return clickUrl; }
    public String getEndUrl() { return clickUrl; }

    public void setLandingUrl(String landingUrl) { this.landingUrl = landingUrl; }
    /** Where the campaign lands: its own landing URL (webtoons), else its click URL (CPM, news), else its redirect URL. */
    public String getLandingUrl() { return landingUrl != null ? landingUrl : clickUrl != null ? clickUrl : redirectUrl; }

    public void setRedirectUrl(String redirectUrl) { this.redirectUrl = redirectUrl; }
    public String getCustomRedirect() { return redirectUrl; }
    public String getCustomRedirectUrl() { return redirectUrl; }

    public void setUseRedirectUrl(boolean useRedirectUrl) { this.useRedirectUrl = useRedirectUrl; }
    public boolean useCustomRedirect() { return useRedirectUrl; }
    public boolean isUseCustomRedirect() { return useRedirectUrl; }
    public boolean hasCustomRedirect() { return useRedirectUrl; }
    public boolean hasCustomRedirectUrl() { return useRedirectUrl; }

    public void setCta(String cta) { this.cta = cta; }
    public String getRewardLabel() { return cta != null ? cta : ""; }
    public String getAdBudgetLabel() { return cta != null ? cta : ""; }

    public void setRewardText(String rewardText) { this.rewardText = rewardText != null ? rewardText : ""; }
    public String getRewardText() { return rewardText; }
    public String getRewardNote() { return rewardText; }

    public void setReward(long reward) { this.reward = reward; }
    public void setReward(String reward) { try { this.reward = Long.parseLong(reward.trim()); } catch (Exception e) { this.reward = 0; } }
    public long getReward() { return reward; }
    public long getRewardAmount() { return reward; }
    public long getPoint() { return reward; }
    public long getPoints() { return reward; }
    public long getRewardPoints() { return reward; }
    public long getPointValue() { return reward; }
    public long getItemReward() { return reward; }
    public long getLinkReward() { return reward; }
    public long getBannerReward() { return reward; }
    public long getAdRewardAmount() { return reward; }
    public long getEventAmount() { return reward; }
    public long getAdBudget() { return reward; }

    public void setRewardUnit(String rewardUnit) { this.rewardUnit = rewardUnit != null ? rewardUnit : ""; }
    public void setUnit(String rewardUnit) { this.rewardUnit = rewardUnit != null ? rewardUnit : ""; }
    public String getRewardUnit() { return rewardUnit; }
    public String getUnit() { return rewardUnit; }
    public String getPointUnit() { return rewardUnit; }
    public String getPointsUnit() { return rewardUnit; }
    public String getRewardName() { return rewardUnit; }

    public void setQuantity(long quantity) { this.reward = quantity; }
    public long getQuantity() { return reward; }
    public long getRewardQuantity() { return reward; }

    public void setConditionText(String conditionText) { this.conditionText = conditionText; }
    public void setRewardCondition(String conditionText) { this.conditionText = conditionText; }
    public String getCampaignCondition() { return conditionText; }
    public String getRewardCondition() { return conditionText; }

    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getPackageName() { return packageName; }

    public void setIntegrationType(int integrationType) { this.integrationType = integrationType; }
    public int getIntegrationType() { return integrationType; }
    public int getIntegrationTypeNo() { return integrationType; }
    public int getAdKeyType() { return integrationType; }

    public void setPartiTypeCode(int partiType) { this.partiType = partiType; }
    public int getPartiType() { return partiType; }
    public int getPartiTypeCode() { return partiType; }
    public int getOfferType() { return partiType; }
    public int getCampaignType() { return partiType; }
    public int getType() { return partiType; }
    public int getAppType() { return partiType; }
    public int getPlayType() { return partiType; }
    public int getMediaType() { return partiType; }
    public int getAffCode() { return partiType; }

    public void setBadgeType(int badgeType) { this.badgeType = badgeType; }
    public void setBadgeTypeCode(int badgeType) { this.badgeType = badgeType; }
    public int getBadgeType() { return badgeType; }
    public int getStatus() { return badgeType; }

    public void setRewardConditionSec(int rewardConditionSec) { this.rewardConditionSec = rewardConditionSec; }
    public int getMinViewSec() { return rewardConditionSec; }
    public int getMinViewSeconds() { return rewardConditionSec; }
    public int getDurationSeconds() { return rewardConditionSec; }

    public void setWebViewScrollThreshold(int webViewScrollThreshold) { this.webViewScrollThreshold = webViewScrollThreshold; }
    public int getScrollThreshold() { return webViewScrollThreshold; }

    public void setUseWebViewCache(boolean useWebViewCache) { this.useWebViewCache = useWebViewCache; }
    public boolean isUseWebViewCache() { return useWebViewCache; }

    public void setLandingWebBrowser(boolean landingWebBrowser) { this.landingWebBrowser = landingWebBrowser; }
    public boolean isOpenInBrowser() { return landingWebBrowser; }
    public boolean useExternalBrowser() { return landingWebBrowser; }

    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public boolean isHidden() { return hidden; }
    public boolean isRewardHidden() { return hidden; }

    public void setJoined(boolean joined) { this.joined = joined; }
    public boolean isJoined() { return joined; }

    public void setParticipated(boolean participated) { this.participated = participated; }
    public boolean isParticipated() { return participated; }

    public void setCompleted(boolean completed) { this.completed = completed; }
    public boolean isCompleted() { return completed; }
    public boolean isAdCompleted() { return completed; }
    public boolean isAlreadyCompleted() { return completed; }

    public void setInProgress(boolean inProgress) { this.inProgress = inProgress; }
    public boolean isPendingCompletion() { return inProgress; }

    public void setCpmClickCompleted(boolean cpmClickCompleted) { this.cpmClickCompleted = cpmClickCompleted; }
    public boolean isCpmClickCompleted() { return cpmClickCompleted; }

    public void setImpressionSent(boolean impressionSent) { this.impressionSent = impressionSent; }
    public boolean isImpressionSent() { return impressionSent; }

    public void setSpecialOffer(boolean specialOffer) { this.specialOffer = specialOffer; }
    public boolean isSpecialOffer() { return specialOffer; }
    public boolean isFeatured() { return specialOffer; }
    public boolean isPromoted() { return specialOffer; }
    public boolean isTopOffer() { return specialOffer; }
    public boolean isHighlighted() { return specialOffer; }
    public boolean isPinned() { return specialOffer; }
    public boolean isPinnedFirst() { return specialOffer; }
    public boolean isPinnedToTop() { return specialOffer; }

    public void setChoiceOffer(boolean choiceOffer) { this.choiceOffer = choiceOffer; }

    public void setOverseaOffer(boolean overseaOffer) { this.overseaOffer = overseaOffer; }
    public boolean isCheckPopupRequired() { return overseaOffer; }
    public boolean isConfirmRequired() { return overseaOffer; }
    public boolean needsConfirmDialog() { return overseaOffer; }

    public void setDeeplink(boolean deeplink) { this.deeplink = deeplink; }

    public void setImpressionUrls(List<String> impressionUrls) { this.impressionUrls = impressionUrls; }
    public List<String> getImpressionUrls() { return impressionUrls != null ? impressionUrls : new ArrayList<String>(); }

    public void setClickTrackingUrls(List<String> clickTrackingUrls) { this.clickTrackingUrls = clickTrackingUrls; }
    public List<String> getTrackingUrls() { return clickTrackingUrls; }

    public void setSeries(List<String> series) { this.series = series; }
    public List<String> getWebtoonPaths() { return series; }
    public List<String> getSubCampaigns() { return series; }

    public void setScheduleTime(String scheduleTime) { this.scheduleTime = scheduleTime; }
    public String getComingSoonDesc() { return scheduleTime; }
    public String getComingSoonDescription() { return scheduleTime; }

    public void setScheduleType(int scheduleType) { this.scheduleType = scheduleType; }
    public int getComingSoonType() { return scheduleType; }

    public void setSubTabNo(int subTabNo) { this.subTabNo = subTabNo; }
    public int getTabIndex() { return subTabNo; }
    public int getCategoryId() { return subTabNo; }

    public void setDetailMessages(List<String> detailMessages) { this.detailMessages = detailMessages; }

    public void setDetailRewardConditionMessages(List<String> detailRewardConditionMessages) { this.detailRewardConditionMessages = detailRewardConditionMessages; }

    public void setParticipationStepMessages(List<String> participationStepMessages) { this.participationStepMessages = participationStepMessages; }

    public void setParticipationSteps(List<String> participationSteps) { this.participationSteps = participationSteps; }

    public void setAvailable(boolean available) { this.available = available; }
    public boolean hasBadge() { return badgeType > 0; }
    public boolean isComingSoon() { return scheduleType > 0; }
    public boolean isDisabled() { return !available; }
    public boolean isJoinBlocked() { return !available; }
    public String getRewardPoint() { return String.valueOf(reward); }
    public String getEventValue() { return key; }
    public boolean hasStatusText() { return conditionText != null && conditionText.length() > 0; }
    public boolean isActionStyle() { return cta != null && cta.length() > 0; }
}
