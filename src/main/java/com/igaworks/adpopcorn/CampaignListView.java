/*
 * Builds a vertical header view for a campaign list: a ViewFlipper area and, in the flipper
 * layout, a side image plus a column that holds two campaign item views. The constructor stores
 * its arguments, prepares the shared reward and checked backgrounds, then calls buildLayout, which
 * picks one of two layouts by hasFlipper. setItems runs after construction. It resizes the flipper
 * row, creates the two item sections and calls bindItem for each campaign, which fills texts,
 * badges, backgrounds and icons from the campaign and StyleConfig. One click listener serves the
 * flipper and both sections, and each carries its own tag.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.util.List;

/**
 * Offerwall header view: a flipper area, optionally followed by two campaign items.
 */
public class CampaignListView extends LinearLayout {

	private Context context;

	/**
	 * Assigned only in the hasFlipper branch of buildLayout; the other branch builds a local
	 * container and flipper of its own and leaves these fields unset.
	 */
	private ViewFlipper flipper;
	private LinearLayout flipperContainer;
	private LinearLayout listContainer;
	/**
	 * Created by setItems; bindItem fills this one for index 0 and secondSection for every other
	 * index.
	 */
	private CampaignItemView firstSection;
	private CampaignItemView secondSection;

	private boolean hasFlipper;
	private int width;
	/**
	 * A value of 1 selects the 600x316 base list size and list mode 1; any other value uses
	 * 618x326 and mode 0.
	 */
	private int layoutType;
	private View.OnClickListener clickListener;
	private TextResources labels;
	private ImageView sideImage;
	/**
	 * Single instances shared by both sections: every reward view that is not checked gets
	 * rewardBackground, and every checked one gets checkedBackground.
	 */
	private GradientDrawable rewardBackground;
	private GradientDrawable checkedBackground;

	public CampaignListView(Context context, int width, boolean hasFlipper, 
			int layoutType, TextResources labels, View.OnClickListener clickListener) {
		super(context);

		this.context = context;
		this.width = width;
		this.hasFlipper = hasFlipper;
		this.layoutType = layoutType;
		this.clickListener = clickListener;
		this.labels = labels;

		// Both fill colours are 0, which as ARGB is fully transparent, so only the rounded stroke
		// is drawn.
		this.rewardBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
		this.rewardBackground.setShape(GradientDrawable.RECTANGLE);
		this.rewardBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		this.rewardBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.rewardBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

		// Filled with the same configured line value used for its stroke, so a checked label shows
		// as a solid block rather than an outline.
		this.checkedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
		this.checkedBackground.setShape(GradientDrawable.RECTANGLE);
		this.checkedBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		this.checkedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.checkedBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));
		
		// AbsListView params allow the view to sit as a row or header of a list view; it spans the
		// full width and wraps its children in height.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_BG_COLOR"))); 

		// Must run last, because buildLayout reads hasFlipper, width, layoutType and
		// clickListener, which are set above.
		buildLayout();
	}

	/**
	 * Keeps a 720:376 aspect ratio, truncated to int; for example 720 gives 376 and 1080 gives
	 * 564.
	 */
	private int scaledHeight(int width) {
		double h = 376.0;
		double w = 720.0;
		return (int) (width / w * h);
	}

	private void buildLayout() {

		if (hasFlipper) {
			View specialTopPaddingView = new View(context);
			// Zero-height spacer that keeps a first child in place ahead of the flipper row.
			specialTopPaddingView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			this.addView(specialTopPaddingView);

			// Base sizes are multiplied by the DisplayUtils scale factors; setItems repeats the
			// same calculation when it resizes the row.
			int listWidth = (int)(618.0 * DisplayUtils.getScaleX());
			int listHeight = (int)(326.0 * DisplayUtils.getScaleY());

			if(this.layoutType == 1) {
				listWidth = (int)(600.0 * DisplayUtils.getScaleX());
				listHeight = (int)(316.0 * DisplayUtils.getScaleY());
			}
			
			flipperContainer = new LinearLayout(context);
			LayoutParams flipperContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, listHeight);
			flipperContainer.setLayoutParams(flipperContainerLayoutParams);
			flipperContainer.setOrientation(LinearLayout.HORIZONTAL);
			flipperContainer.setId(0);		

			flipper = new ViewFlipper(context);
			// The flipper is 1dp shorter than its row; setItems may later change this offset.
			LinearLayout.LayoutParams flipperLayoutParams = new LinearLayout.LayoutParams(listWidth, listHeight - DisplayUtils.dpToPx(context, 1));
			flipper.setLayoutParams(flipperLayoutParams);
			flipper.setId(1);
			flipper.setTag(0);
			flipper.setOnClickListener(clickListener);

			flipperContainer.addView(flipper);

			sideImage = new ImageView(context);
			// An 8dp-wide image between the flipper and the list column; setItems widens it to 15
			// times scaleX pixels.
			sideImage.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 8), LayoutParams.MATCH_PARENT));

			flipperContainer.addView(sideImage);

			// Same size as the flipper; setItems later adds the two campaign sections to it,
			// stacked from the top.
			listContainer = new LinearLayout(context);
			LayoutParams listContainerLp = new LayoutParams(listWidth, listHeight);
			listContainer.setLayoutParams(listContainerLp);
			listContainer.setOrientation(LinearLayout.VERTICAL);
			listContainer.setGravity(Gravity.TOP);

			flipperContainer.addView(listContainer);

			addView(flipperContainer);

		} else {
			int topPadding = StyleConfig.getInstance().getInt("OFFERWALL_TOP_PADDING");
			View topPaddingView = new View(context);
			// Only a positive configured padding gives the spacer height; zero or a negative value
			// leaves it at 0.
			if (topPadding > 0) {
				topPaddingView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, topPadding)));
			} else {
				topPaddingView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			}

			// Height follows the 720:376 ratio of the width less 17dp; at a density of 2, a width
			// of 720px becomes 686px, which gives 358px.
			int height = scaledHeight(width - DisplayUtils.dpToPx(context, 17));
			LinearLayout flipperContainer = new LinearLayout(context);
			flipperContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			flipperContainer.setOrientation(LinearLayout.VERTICAL);

			int bottomPadding = StyleConfig.getInstance().getInt("SPECIAL_OFFER_BOTTOM_MARGIN_DP");

			// Configured bottom margin applied as padding under the flipper.
			flipperContainer.setPadding(0, 0, 0,DisplayUtils.dpToPx(context, bottomPadding));
			flipperContainer.setId(0);

			ViewFlipper flipper = new ViewFlipper(context);
			flipper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
			flipper.setId(1);
			flipper.setTag(0);
			flipper.setOnClickListener(clickListener);

			flipperContainer.addView(flipper);

			addView(topPaddingView);
			addView(flipperContainer);	
		}
	}

	/**
	 * Does nothing for a null list. Any exception inside is caught and printed, so the view can be
	 * left partly built. Each call adds two new sections to listContainer. A one-item list leaves
	 * the second section unbound, and items past the second each rebind the second section, so the
	 * last one wins.
	 */
	public void setItems(List<Campaign> list, boolean hasSpecialOffer) {
		try{
			if(list != null) {

				int listWidth = (int)(618.0 * DisplayUtils.getScaleX());
				int listHeight = (int)(326.0 * DisplayUtils.getScaleY());

				if(this.layoutType == 1) {
					listWidth = (int)(600.0 * DisplayUtils.getScaleX());
					listHeight = (int)(316.0 * DisplayUtils.getScaleY());
				}

				LayoutParams flipperContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, listHeight);
				flipperContainer.setLayoutParams(flipperContainerLayoutParams);

				LinearLayout.LayoutParams flipperLayoutParams;

				if(hasSpecialOffer) {
					// With a special offer the flipper is 2 times scaleY pixels shorter than the
					// row, instead of 1dp.
					flipperLayoutParams = new LinearLayout.LayoutParams(listWidth, listHeight - (int)(DisplayUtils.getScaleY() * 2.0));
				} else {
					flipperLayoutParams = new LinearLayout.LayoutParams(listWidth, listHeight - DisplayUtils.dpToPx(context, 1));
				}

				flipper.setLayoutParams(flipperLayoutParams);
				sideImage.setLayoutParams(new LinearLayout.LayoutParams((int)(DisplayUtils.getScaleX() * 15.0), LayoutParams.MATCH_PARENT));

				int listType = this.layoutType;
				// List mode is 1 only when layoutType is 1; otherwise 0.
				int listMode = listType == 1 ? 1 : 0;
				firstSection = CampaignItemView.createCampaignItem(context, true, false, listType, listMode, hasSpecialOffer);
				// Tags 1 and 2, with tag 0 on the flipper, give the shared listener a distinct
				// value for each clickable part.
				firstSection.setTag(1);
				firstSection.setOnClickListener(clickListener);
				listContainer.addView(firstSection);

				secondSection = CampaignItemView.createCampaignItem(context, true, false, listType, listMode, hasSpecialOffer);
				secondSection.setTag(2);
				secondSection.setOnClickListener(clickListener);
				listContainer.addView(secondSection);

				for (int i = 0; i < list.size(); i++) {
					Campaign c = list.get(i);
					bindItem(i, c);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Fills one section from a campaign: index 0 targets firstSection and any other index targets
	 * secondSection. It needs setItems to have created both sections first.
	 */
	private void bindItem(int index, Campaign campaign) {

		String iconUrl = campaign.getIconUrl();
		String title = campaign.getTitle();
		String reward = String.valueOf(campaign.getReward());
		int campaignType = campaign.getType();

		String key = campaign.getKey();
		boolean isComingSoon = campaign.isComingSoon();
		int comingSoonType = campaign.getComingSoonType();
		String comingSoonDesc = campaign.getComingSoonDesc();
		int badgeType = campaign.getBadgeType();

		int badgeTextColor = ViewUtils.getBadgeTextColor(campaignType);
		int badgeColor = ViewUtils.getBadgeColor(campaignType);
		String badgeText = ViewUtils.selectLabel(labels, campaignType);

		APSize badgeSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_BADGE_SIZE");
		APSize comingSoonSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_COMING_SOON_BADGE_SIZE");

		GradientDrawable badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{badgeColor, badgeColor});
		badgeBackground.setShape(GradientDrawable.RECTANGLE);
		// A radius of half the badge height rounds the ends fully into a pill shape.
		badgeBackground.setCornerRadius(DisplayUtils.dpToPx(context, badgeSize.getHeight()) / 2);
		badgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// The coming-soon badge fill comes from the configured colour, with a 1dp outline in the
		// configured line colour.
		GradientDrawable comingSoonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR"), StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR")});
		comingSoonBackground.setShape(GradientDrawable.RECTANGLE);
		comingSoonBackground.setCornerRadius(DisplayUtils.dpToPx(context, comingSoonSize.getHeight()) / 2);
		comingSoonBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		comingSoonBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_LINE_COLOR")));

		// A transparent fill with the reward-view stroke; it replaces the reward background on
		// coming-soon items.
		GradientDrawable comingSoonDescBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0, 0});
		comingSoonDescBackground.setShape(GradientDrawable.RECTANGLE);
		comingSoonDescBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		comingSoonDescBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		comingSoonDescBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

		View listItem = null;
		LinearLayout contentContainer = null;
		ImageView appIcon = null;
		ImageView playIcon = null;
		TextView badge = null;
		ImageView campaignBadge = null;
		TextView rewardView = null;
		TextView comingSoonDescView = null;
		LinearLayout overlay = null;
		TextView titleView = null;

		if(index == 0) {
			// Children are found by the fixed numeric ids inside the section; a cast fails if a
			// child with that id has another type.
			contentContainer = (LinearLayout) firstSection.findViewById(1);
			appIcon = (ImageView) firstSection.findViewById(2);
			playIcon = (ImageView) firstSection.findViewById(3);
			listItem = (LinearLayout) firstSection.findViewById(4);
			titleView = (TextView) firstSection.findViewById(5);
			comingSoonDescView = (TextView) firstSection.findViewById(6);
			rewardView = (TextView) firstSection.findViewById(8);
			campaignBadge = (ImageView) firstSection.findViewById(9);
			badge = (TextView) firstSection.findViewById(10);
			overlay = (LinearLayout) firstSection.findViewById(100);
		} else {
			contentContainer = (LinearLayout) secondSection.findViewById(1);
			appIcon = (ImageView) secondSection.findViewById(2);
			playIcon = (ImageView) secondSection.findViewById(3);
			listItem = (LinearLayout) secondSection.findViewById(4);
			titleView = (TextView) secondSection.findViewById(5);
			comingSoonDescView = (TextView) secondSection.findViewById(6);
			rewardView = (TextView) secondSection.findViewById(8);
			campaignBadge = (ImageView) secondSection.findViewById(9);
			badge = (TextView) secondSection.findViewById(10);
			overlay = (LinearLayout) secondSection.findViewById(100);
		}

		// The overlay is hidden on every bind, whatever its earlier state.
		overlay.setVisibility(View.GONE);

		if(isComingSoon) {
			// Coming-soon items get their own container background colour; all others use the list
			// background colour.
			contentContainer.setBackgroundColor(StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"));
		} else {
			contentContainer.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));
		}

		listItem.setBackgroundColor(Color.TRANSPARENT);

		// Campaign types 16, 26 and 27 show the play icon
		if (campaignType == 16 
				|| campaignType == 26
				|| campaignType == 27) {

			playIcon.setVisibility(View.VISIBLE);
			ImageLoader.load(context, "igaw_ap_ic_play.png", playIcon, false);

		} else {
			playIcon.setVisibility(View.GONE);
		}

		boolean isParticipated = false;
		String checkedText = "";

		// Campaign types 7 and 23 remember participation
		if(campaignType == 7 
				|| campaignType == 23) {
			// The flag is read from the preference group "participateFlag" under the campaign key
			// and defaults to false, so an unknown key shows the reward.
			isParticipated = PreferenceStore.getInstance().getBoolean(this.context, "participateFlag", key, false);
			if(isParticipated) {
				checkedText = labels.checkedLabel;
			}
		}

		if(isParticipated) {
			// The checked label is padded with a space on each side inside the solid background.
			ViewUtils.applyTextStyleWithSpacing(rewardView, " " + checkedText + " ", StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_CHECKED_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
			rewardView.setBackgroundDrawable(checkedBackground);
		} else {
			int rewardTextSize = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP");
			// Longer reward strings get smaller text; for example, a 7-character reward such as
			// 1000000 drops 2dp, and 9 or more characters drop 4dp.
			if(reward != null && reward.length() >= 9) {
				rewardTextSize = rewardTextSize - 4;
			} else if(reward != null && reward.length() >= 7) {
				rewardTextSize = rewardTextSize - 2;
			}

			ViewUtils.applyTextStyleWithSpacing(rewardView, reward, rewardTextSize, Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
			rewardView.setBackgroundDrawable(rewardBackground);
		}

		// The title is limited to 2 lines and ends with an ellipsis.
		ViewUtils.applyTextStyleWithSpacing(titleView, title, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);

		if(!isComingSoon) {
			// The type badge holds one line; its colours and text come from ViewUtils keyed by
			// campaign type.
			ViewUtils.applyTextStyleWithSpacing(badge, badgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), badgeTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
			badge.setBackgroundDrawable(badgeBackground);
			comingSoonDescView.setVisibility(View.GONE);

			// A badge text of more than 9 characters is forced to 9dp, overriding the configured
			// size set just above.
			if(badgeText != null && badgeText.length() > 9){
				badge.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
			}
		} else {
			// Coming-soon type 1 uses the comingSoonBadge label; every other type uses badgeLabel.
			// Both show the description in up to 2 lines.
			if(comingSoonType == 1) {
				ViewUtils.applyTextStyleWithSpacing(badge, labels.comingSoonBadge, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(comingSoonDescView, comingSoonDesc, StyleConfig.getInstance().getInt("COMING_SOON_BADGE_DESC_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_DESC_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);
			} else {
				ViewUtils.applyTextStyleWithSpacing(badge, labels.badgeLabel, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(comingSoonDescView, comingSoonDesc, StyleConfig.getInstance().getInt("COMING_SOON_BADGE_DESC_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_DESC_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);
			}
			badge.setBackgroundDrawable(comingSoonBackground);
			comingSoonDescView.setVisibility(View.VISIBLE);
			// This replaces the reward or checked background set earlier, so coming-soon items
			// always show the outline-only style.
			rewardView.setBackgroundDrawable(comingSoonDescBackground);
		}

		// The global style switch hides the image badge for all items, whatever badgeType is.
		if(StyleConfig.getInstance().getBoolean("DISABLE_CAMPAIGN_BADGE")) {
			campaignBadge.setVisibility(View.GONE);
		} else {
			// Badge types 1, 2 and 3 each load a different bundled image; any other value hides
			// the badge.
			if(badgeType == 1){
				campaignBadge.setVisibility(View.VISIBLE);
				ImageLoader.load(context, "igaw_ap_badge_new.png", campaignBadge, false);
			} else if(badgeType == 2){
				campaignBadge.setVisibility(View.VISIBLE);
				ImageLoader.load(context, "igaw_ap_badge_hot.png", campaignBadge, false);
			} else if(badgeType == 3){
				campaignBadge.setVisibility(View.VISIBLE);
				ImageLoader.load(context, "igaw_ap_badge_end.png", campaignBadge, false);
			} else {
				campaignBadge.setVisibility(View.GONE);
			}		
		}

		// The icon URL is stored as the view tag before loading, and the configured dp size is
		// converted to pixels for the load request.
		appIcon.setTag(iconUrl);
		APSize appIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
		ImageLoader2.load(context, iconUrl, appIcon, DisplayUtils.dpToPx(context, appIconSize.getWidth()), DisplayUtils.dpToPx(context, appIconSize.getHeight()), null);
	}
}
