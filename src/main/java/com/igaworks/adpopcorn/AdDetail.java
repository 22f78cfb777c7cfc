/*
 * Holds the details of one ad as read from a JSON response: the result flag, code and message,
 * display text, image and video URLs, ad type, rating, and the click, redirect and skip settings.
 * AdDetailParser.parse creates an instance and fills it through the setters, so any key the
 * response lacks leaves its field at the default set here. String fields start as empty strings
 * rather than null, so callers can read them without null checks unless a setter was handed null.
 * The campaign-named getters at the end read the same fields as getDescription, getName and
 * getDownloadCount.
 */
package com.igaworks.adpopcorn;

public class AdDetail
{
  private boolean success;
  private String resultMessage = "";
  private int resultCode;
  private String clickAction = "";
  private String description = "";
  private String iconImageUrl = "";
  private String landscapeImageUrl = "";
  private String name = "";
  /**
   * Kept as text, not a number; the parser reads it with getString and leaves it empty when the
   * key is missing or JSON null.
   */
  private String downloadCount = "";
  private int adType;
  private String redirectUrl = "";
  private String videoUrl = "";
  /**
   * Stays 0.0 when the response carries no AverageRating.
   */
  private double averageRating;
  private String key = "";
  private String auth = "";
  /**
   * False unless the response sets AutoRedirect to a non-null value.
   */
  private boolean autoRedirect = false;
  private String previewUrl = "";
  private String videoImpressionUrl = "";
  /**
   * -1 marks that no SkipAllowSeconds value arrived, which keeps it distinct from an explicit 0.
   */
  private int skipAllowSeconds = -1;
  private String moreClickReportUrl = "";

  public int getAdType()
  {
    return this.adType;
  }

  public void setSuccess(boolean success) {
    this.success = success;
  }

  public String getClickAction() {
    return this.clickAction;
  }

  public String getDescription() {
    return this.description;
  }

  public String getIconImageUrl() {
    return this.iconImageUrl;
  }

  public String getLandscapeImageUrl() {
    return this.landscapeImageUrl;
  }

  public String getMoreClickReportUrl()
  {
    return this.moreClickReportUrl;
  }

  public String getName() {
    return this.name;
  }

  public String getDownloadCount() {
    return this.downloadCount;
  }

  public String getRedirectUrl() {
    return this.redirectUrl;
  }

  public void setResultMessage(String resultMessage) {
    this.resultMessage = resultMessage;
  }

  public String getVideoImpressionUrl() {
    return this.videoImpressionUrl;
  }

  public String getVideoUrl() {
    return this.videoUrl;
  }

  public boolean isAutoRedirect() {
    return this.autoRedirect;
  }

  public void setAdType(int adType) {
    this.adType = adType;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
  }

  public void setClickAction(String clickAction) {
    this.clickAction = clickAction;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setIconImageUrl(String iconImageUrl) {
    this.iconImageUrl = iconImageUrl;
  }

  public void setLandscapeImageUrl(String landscapeImageUrl) {
    this.landscapeImageUrl = landscapeImageUrl;
  }

  public void setMoreClickReportUrl(String moreClickReportUrl) {
    this.moreClickReportUrl = moreClickReportUrl;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDownloadCount(String downloadCount) {
    this.downloadCount = downloadCount;
  }

  public void setRedirectUrl(String redirectUrl) {
    this.redirectUrl = redirectUrl;
  }

  public int getSkipAllowSeconds() {
    return this.skipAllowSeconds;
  }

  public void setVideoImpressionUrl(String videoImpressionUrl) {
    this.videoImpressionUrl = videoImpressionUrl;
  }

  public void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }

  public void setAverageRating(double averageRating) {
    this.averageRating = averageRating;
  }

  public double getAverageRating() {
    return this.averageRating;
  }

  public void setSkipAllowSeconds(int skipAllowSeconds) {
    this.skipAllowSeconds = skipAllowSeconds;
  }

  public void setAuth(String auth)
  {
    this.auth = auth;
  }

  public void setKey(String key)
  {
    this.key = key;
  }

  public void setAutoRedirect(boolean autoRedirect) {
    this.autoRedirect = autoRedirect;
  }

  /**
   * Same value as getDescription; the next two getters likewise return name and downloadCount.
   */
  public String getCampaignDescription() { return getDescription(); }

  public String getCampaignName() { return getName(); }

  public String getNumberOfDownloads() { return getDownloadCount(); }
}
