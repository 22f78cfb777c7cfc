package com.igaworks.adpopcorn.nativead.custom;

/** One CPM (view) reward campaign as ApCustomRewardCPM hands it to the host. */
public class ApCustomRewardCPMModel {
    private String id;
    private String title;
    private String description;
    private String imageURL;
    private String condition;
    private String cta;
    private int reward;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getImageURL() { return imageURL; }
    public void setImageURL(String imageURL) { this.imageURL = imageURL; }
    public String getCondition() { return condition; }
    public void setCondition(String condition) { this.condition = condition; }
    public String getCta() { return cta; }
    public void setCta(String cta) { this.cta = cta; }
    public int getReward() { return reward; }
    public void setReward(int reward) { this.reward = reward; }
}
