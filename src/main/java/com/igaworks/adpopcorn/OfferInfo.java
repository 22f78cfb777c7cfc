/*
 * Holds the display and state values for one offer entry: text and image fields, position and
 * counts, flags such as clicked, installed, hidden and loading, and a page size and item limit.
 * Each accessor reads or writes one field directly with no checks or conversion, so any value,
 * including null or a negative number, is stored as given. The two lists start empty and are
 * handed out and replaced by reference, so changes made through a returned list show up in this
 * object.
 */
package com.igaworks.adpopcorn;

import java.util.ArrayList;
import java.util.List;

public class OfferInfo
{
  /**
   * The string fields from title to tag have no initializer, so their getters return null until
   * set, unlike prefix, suffix, caption and the string fields declared after the lists, which
   * start as empty strings.
   */
  private String title;
  private int totalCount;
  private String thumbnailUrl;
  private String description;
  private String category;
  private String iconUrl;
  private String bannerUrl;
  private String badge;
  private String buttonText;
  private String rewardText;
  private String imageUrl;
  private String name;
  private String label;
  private String link;
  private String summary;
  private String message;
  private String note;
  private String footer;
  private String tag;
  /**
   * These start at 0 and false as Java defaults.
   */
  private int position;
  private int offset;
  private boolean visible;
  private String prefix = "";
  private String suffix = "";
  private String caption = "";

  /**
   * Raw List with no element type, so callers get Object elements and must cast them.
   */
  private List items = new ArrayList();
  private List options = new ArrayList();

  /**
   * These three start at 0, false and 0; their setters store any value, negatives included.
   */
  private int sequence = 0;
  private boolean completed = false;
  private int retryCount = 0;

  private String extra = "";
  private boolean clicked = false;
  private boolean checked = false;
  private boolean installed = false;
  private String text = "";
  private int index = 0;
  private boolean hidden = false;
  private int level = 0;
  private String subtitle = "";
  private boolean loading = false;
  private boolean refreshing = false;
  /**
   * Defaults other than zero: 20 for pageSize, true for autoPlay and 1000 for maxItems, kept until
   * their setters run.
   */
  private int pageSize = 20;
  private boolean autoPlay = true;
  private int maxItems = 1000;

  /**
   * Returns 20 unless setPageSize was called.
   */
  public int getPageSize()
  {
    return this.pageSize;
  }

  /**
   * Returns 1000 unless setMaxItems was called.
   */
  public int getMaxItems()
  {
    return this.maxItems;
  }

  public boolean isInstalled()
  {
    return this.installed;
  }

  public boolean isClicked()
  {
    return this.clicked;
  }

  public boolean isCompleted()
  {
    return this.completed;
  }

  public boolean isRefreshing()
  {
    return this.refreshing;
  }

  public boolean isLoading() {
    return this.loading;
  }

  public boolean isHidden() {
    return this.hidden;
  }

  /**
   * True by default, unlike the other flags, which start false.
   */
  public boolean isAutoPlay() {
    return this.autoPlay;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  /**
   * Stores the caller's list itself rather than a copy, so later edits by the caller change this
   * object; passing null makes getItems return null.
   */
  public void setItems(List items) {
    this.items = items;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public String getMessage() {
    return this.message;
  }

  public void setLink(String link) {
    this.link = link;
  }

  public String getLink() {
    return this.link;
  }

  public String getImageUrl() {
    return this.imageUrl;
  }

  public String getTag() {
    return this.tag;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setSuffix(String suffix) {
    this.suffix = suffix;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public String getBannerUrl() {
    return this.bannerUrl;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public String getIconUrl() {
    return this.iconUrl;
  }

  public String getCategory() {
    return this.category;
  }

  public String getDescription() {
    return this.description;
  }

  public String getTitle() {
    return this.title;
  }

  public String getBadge() {
    return this.badge;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl; }

  public int getTotalCount() {
    return this.totalCount;
  }

  public String getThumbnailUrl() {
    return this.thumbnailUrl;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public String getButtonText() {
    return this.buttonText;
  }

  public String getRewardText()
  {
    return this.rewardText;
  }

  public int getIndex() {
    return this.index;
  }

  public String getText()
  {
    return this.text;
  }

  public void setNote(String note)
  {
    this.note = note;
  }

  public String getExtra()
  {
    return this.extra;
  }

  public void setCompleted(boolean completed) {
    this.completed = completed;
  }

  public void setChecked(boolean checked) {
    this.checked = checked;
  }

  public void setTotalCount(int totalCount) {
    this.totalCount = totalCount;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setAutoPlay(boolean autoPlay) {
    this.autoPlay = autoPlay;
  }

  public void setText(String text)
  {
    this.text = text;
  }

  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  /**
   * Returns the stored list itself, so adding to it changes this object's options.
   */
  public List getOptions() {
    return this.options;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setRefreshing(boolean refreshing) {
    this.refreshing = refreshing;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setMaxItems(int maxItems) {
    this.maxItems = maxItems;
  }

  public void setInstalled(boolean installed) {
    this.installed = installed;
  }

  public void setClicked(boolean clicked) {
    this.clicked = clicked;
  }

  /**
   * Like setItems, keeps the given reference, null included.
   */
  public void setOptions(List options) {
    this.options = options;
  }

  public String getNote() {
    return this.note;
  }

  public void setVisible(boolean visible)
  {
    this.visible = visible;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public void setSummary(String summary)
  {
    this.summary = summary;
  }

  public String getSummary()
  {
    return this.summary;
  }

  public void setFooter(String footer)
  {
    this.footer = footer;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  /**
   * Returns the live list, not a copy.
   */
  public List getItems() {
    return this.items;
  }

  public int getRetryCount() {
    return this.retryCount;
  }

  public int getSequence() {
    return this.sequence;
  }

  public String getLabel() {
    return this.label;
  }

  public void setBannerUrl(String bannerUrl) {
    this.bannerUrl = bannerUrl;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setBadge(String badge) {
    this.badge = badge;
  }

  public int getLevel() {
    return this.level;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public void setRewardText(String rewardText) {
    this.rewardText = rewardText;
  }
}
