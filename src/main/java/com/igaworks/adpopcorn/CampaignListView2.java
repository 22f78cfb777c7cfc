/*
 * Builds one row for an Android list showing a special-offer area: a ViewFlipper banner and, in
 * banner mode, a column holding two campaign item views. The constructor stores its arguments,
 * prepares two shared reward-label backgrounds from StyleConfig values, then calls buildLayout,
 * which picks one of two layouts from useBanner. bindItems must come after construction. It
 * resizes the banner row, creates the two item views and hands each Campaign to bindItem, which
 * fills a view's child widgets by numeric id. Click handling is left to the supplied listener,
 * which can tell views apart by their tags: flipper 0, first item 1, second item 2.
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

public class CampaignListView2 extends LinearLayout{
	private Context context;
	/**
	 * Row width in pixels; only the non-banner layout reads it, to size the flipper.
	 */
	private int width;
	private boolean useBanner;
	/**
	 * Value 1 selects the smaller 600x316 banner size and is passed on to CampaignItemView; any
	 * other value keeps 618x326.
	 */
	private int layoutType;
	private View.OnClickListener clickListener;
	/**
	 * bannerRow, edgeImage and contentColumn are assigned only in banner mode and stay null
	 * otherwise.
	 */
	private LinearLayout bannerRow;
	private ViewFlipper flipper;
	/**
	 * Two item slots filled by bindItems; bindItem writes index 0 into the first and every other
	 * index into the second.
	 */
	private CampaignItemView firstItemView;
	private CampaignItemView secondItemView;
	private LinearLayout contentColumn;
	private TextResources labels;
	private ImageView edgeImage;
	/**
	 * Shared by every non-participated reward label bound in this row: a transparent fill with a
	 * stroke, whose width, color and corner radius come from StyleConfig.
	 */
	private GradientDrawable rewardBackground;
	/**
	 * Set on reward labels of participated campaigns, so the label shows a solid fill rather than
	 * just an outline.
	 */
	private GradientDrawable checkedBackground;

	public CampaignListView2(Context context, int width, boolean useBanner, int layoutType, TextResources labels, View.OnClickListener clickListener) {
		super(context);
		this.context = context;
		this.width = width;
		this.useBanner = useBanner;
		this.layoutType = layoutType;
		this.clickListener = clickListener;
		this.labels = labels;

		rewardBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
		rewardBackground.setShape(GradientDrawable.RECTANGLE);
		rewardBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		rewardBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

		// The fill color here is read with getInt, while the stroke below parses the same key with
		// getString.
		checkedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
		checkedBackground.setShape(GradientDrawable.RECTANGLE);
		checkedBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		checkedBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		checkedBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

		// AbsListView.LayoutParams are used because this view is added as a row of a ListView or
		// GridView.
		this.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("OFFERWALL_BG_COLOR")));

		buildLayout();
	}

	/**
	 * Keeps the banner's 720:376 aspect ratio for a given width. For example, targetWidth 1080
	 * gives (1080 / 720) * 376 = 564, and 360 gives 188; the cast truncates any fraction.
	 */
	private int toScaledHeight(int targetWidth) {
		final double baseWidth = 720.0;
		final double baseHeight = 376.0;
		return (int) ((targetWidth / baseWidth) * baseHeight);
	}

	/**
	 * Banner mode builds a horizontal row: flipper, a thin edge image, then a vertical content
	 * column. Otherwise it builds a full-width flipper inside a padded container, preceded by a
	 * configurable top spacer.
	 */
	private void buildLayout() {
		if (useBanner) {

			// The spacer is zero height in banner mode, so it adds no visible gap.
			View topSpacer = new View(context);
			topSpacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			this.addView(topSpacer);
			int bannerWidth = 0, bannerHeight = 0;
			// Design sizes are scaled by the display width and height ratios. bindItems repeats
			// this same calculation, so both places must change together.
			bannerWidth = (int)(618.0 * DisplayUtils.getWidthRatio());
			bannerHeight = (int)(326.0 * DisplayUtils.getHeightRatio());
			if(layoutType == 1){
				bannerWidth = (int)(600.0 * DisplayUtils.getWidthRatio());
				bannerHeight = (int)(316.0 * DisplayUtils.getHeightRatio());
			}

			bannerRow = new LinearLayout(context);
			bannerRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));
			bannerRow.setOrientation(LinearLayout.HORIZONTAL);
			// Ids 0 and 1 are fixed small integers; the item views' children use their own id
			// numbers inside each CampaignItemView.
			bannerRow.setId(0);

			flipper = new ViewFlipper(context);
			// The flipper is 1dp shorter than the row. bindItems later replaces this height.
			flipper.setLayoutParams(new LayoutParams(bannerWidth, bannerHeight-DisplayUtils.dpToPx(context, 1)));
			flipper.setId(1);
			flipper.setTag(0);
			flipper.setOnClickListener(clickListener);
			bannerRow.addView(flipper);

			edgeImage = new ImageView(context);
			// This 8dp width is overwritten by bindItems with 15 times the width ratio.
			edgeImage.setLayoutParams(new LayoutParams(DisplayUtils.dpToPx(context, 8), LayoutParams.MATCH_PARENT));
			bannerRow.addView(edgeImage);

			contentColumn = new LinearLayout(context);
			contentColumn.setLayoutParams(new LayoutParams(bannerWidth, bannerHeight));
			contentColumn.setOrientation(LinearLayout.VERTICAL);
			contentColumn.setGravity(Gravity.TOP);
			bannerRow.addView(contentColumn);

			this.addView(bannerRow);

		} else {
			int topPadding = StyleConfig.getInstance().getInt("OFFERWALL_TOP_PADDING");
			View topSpacer = new View(context);
			// A zero or negative configured padding collapses the spacer to height 0 instead of
			// being passed to dpToPx.
			if(topPadding > 0){
				topSpacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context,topPadding)));
			} else {
				topSpacer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
			}

            int bannerHeight = 0;
			// The 17dp is taken off the row width before scaling, so the banner height follows the
			// width actually left for the flipper.
			bannerHeight = toScaledHeight(width - DisplayUtils.dpToPx(context, 17));

			LinearLayout content = new LinearLayout(context);
			content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			content.setOrientation(LinearLayout.VERTICAL);
			int bottomMargin = StyleConfig.getInstance().getInt("SPECIAL_OFFER_BOTTOM_MARGIN_DP");
			// The 20dp left and right padding plus the configured bottom margin frame the flipper;
			// the bottom margin is in dp and converted here.
			content.setPadding(DisplayUtils.dpToPx(context, 20), 0, DisplayUtils.dpToPx(context, 20), DisplayUtils.dpToPx(context, bottomMargin));
			content.setId(0);

			flipper = new ViewFlipper(context);
			flipper.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));
			flipper.setId(1);
			flipper.setTag(0);
			flipper.setOnClickListener(clickListener);
			content.addView(flipper);

			this.addView(topSpacer);
			this.addView(content);

		}
	}

	/**
	 * Needs the banner layout, because it writes to bannerRow, edgeImage and contentColumn, which
	 * only the useBanner branch creates. Any exception in the body is caught and only printed, so
	 * a failed bind leaves the row partly filled. A null list does nothing.
	 */
	public void bindItems(List items, boolean useCarousel){
		if(items != null){
			try {


				int bannerWidth = 0, bannerHeight = 0;
				bannerWidth = (int)(618.0 * DisplayUtils.getWidthRatio());
				bannerHeight = (int)(326.0 * DisplayUtils.getHeightRatio());
				if(layoutType == 1){
					bannerWidth = (int)(600.0 * DisplayUtils.getWidthRatio());
					bannerHeight = (int)(316.0 * DisplayUtils.getHeightRatio());
				}
				bannerRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));

				LayoutParams flipperLp;
				if (useCarousel) {
					// Carousel mode trims the flipper height by twice the height ratio, a scaled
					// amount. Otherwise it trims a fixed 1dp, as in buildLayout.
					flipperLp = new LayoutParams(bannerWidth, bannerHeight - (int) (DisplayUtils.getHeightRatio() * 2.0));
				} else {
					flipperLp = new LayoutParams(bannerWidth, bannerHeight - DisplayUtils.dpToPx(context, 1));
				}
				flipper.setLayoutParams(flipperLp);
				edgeImage.setLayoutParams(new LayoutParams((int) (DisplayUtils.getWidthRatio() * 15.0), LayoutParams.MATCH_PARENT));

				// Both item views are built with the same arguments; the only difference is the
				// tags set below, which let the shared click listener tell them apart.
				firstItemView = CampaignItemView.createCampaignItem(context, true, false, layoutType, (layoutType == 1) ? 1 : 0, useCarousel);
				firstItemView.setTag(1);
				firstItemView.setOnClickListener(clickListener);
				// New item views are appended to contentColumn on each call; nothing here removes
				// views added by an earlier call.
				contentColumn.addView(firstItemView);
				secondItemView = CampaignItemView.createCampaignItem(context, true, false, layoutType, (layoutType == 1) ? 1 : 0, useCarousel);
				secondItemView.setTag(2);
				secondItemView.setOnClickListener(clickListener);
				contentColumn.addView(secondItemView);
				// Every list element is cast to Campaign. Indices from 1 upward all target the
				// second view, so with three items the third overwrites what the second wrote.
				for(int i = 0; i < items.size(); i++) {
					bindItem(i, (Campaign)items.get(i));
				}
			} catch(Exception e) {e.printStackTrace();}
		}
	}

	/**
	 * Looks up the item view's children by the ids CampaignItemView assigns, then sets the
	 * background, play icon, reward label, title, badge, badge image and app icon. The result
	 * depends on whether the campaign is coming soon.
	 */
	private void bindItem(int index, Campaign item){
		String appIconUrl = item.getAppIconUrl();
		String title = item.getTitle();
		String rewardPoint = item.getRewardPoint();
		int playType = item.getPlayType();
		String campaignKey = item.getCampaignKey();
		boolean isComingSoon = item.isComingSoon();
		int comingSoonType = item.getComingSoonType();
		String comingSoonDescription = item.getComingSoonDescription();
		int badgeType = item.getBadgeType();

		int badgeTextColor = ViewUtils.getBadgeTextColor(playType);
		int _badgeColor = ViewUtils.getBadgeBackgroundColor(playType);
		String badgeText = ViewUtils.getBadgeText(labels, playType);

		APSize badgeSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_BADGE_SIZE");
		APSize comingSoonBadgeSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_COMING_SOON_BADGE_SIZE");

		// Each badge gets its own drawable, colored by playType. A corner radius of half the badge
		// height in pixels gives a pill shape; for example, a 20dp-high badge gets a radius equal
		// to 10dp in pixels.
		final GradientDrawable badgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{_badgeColor, _badgeColor});
		badgeBackground.setShape(GradientDrawable.RECTANGLE);
		badgeBackground.setCornerRadius(DisplayUtils.dpToPx(context, badgeSize.getHeight())/2);
		badgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		final GradientDrawable comingsoonBadgeBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR"), StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR")});
		comingsoonBadgeBackground.setShape(GradientDrawable.RECTANGLE);
		comingsoonBadgeBackground.setCornerRadius(DisplayUtils.dpToPx(context, comingSoonBadgeSize.getHeight())/2);
		comingsoonBadgeBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		comingsoonBadgeBackground.setStroke(DisplayUtils.dpToPx(context, 1), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_LINE_COLOR")));

		// A fresh drawable per call, styled like rewardBackground, used only for coming-soon
		// reward labels.
		final GradientDrawable rewardViewBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.TRANSPARENT, Color.TRANSPARENT});
		rewardViewBackground.setShape(GradientDrawable.RECTANGLE);
		rewardViewBackground.setCornerRadius(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		rewardViewBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		rewardViewBackground.setStroke(DisplayUtils.dpToPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

		LinearLayout layout;
		ImageView appIconImageView;
		ImageView playIconImageView;
		ImageView badgeImageView;
		LinearLayout textGroup;
		TextView titleTextView;
		TextView descriptionTextView;
		TextView rewardTextView;
		TextView badgeTextView;
		LinearLayout installedLayout;

		if(index == 0){
			layout = (LinearLayout)firstItemView.findViewById(1);	//layout group
			appIconImageView = (ImageView)firstItemView.findViewById(2);
			playIconImageView = (ImageView)firstItemView.findViewById(3);
			textGroup = (LinearLayout)firstItemView.findViewById(4); //text group
			titleTextView = (TextView)firstItemView.findViewById(5);
			descriptionTextView = (TextView)firstItemView.findViewById(6);
			rewardTextView = (TextView)firstItemView.findViewById(8);
			badgeImageView = (ImageView)firstItemView.findViewById(9);
			badgeTextView = (TextView)firstItemView.findViewById(10);
			installedLayout = (LinearLayout)firstItemView.findViewById(100);
		} else {
			layout = (LinearLayout)secondItemView.findViewById(1);	//layout group
			appIconImageView = (ImageView)secondItemView.findViewById(2);
			playIconImageView = (ImageView)secondItemView.findViewById(3);
			textGroup = (LinearLayout)secondItemView.findViewById(4); //text group
			titleTextView = (TextView)secondItemView.findViewById(5);
			descriptionTextView = (TextView)secondItemView.findViewById(6);
			rewardTextView = (TextView)secondItemView.findViewById(8);
			badgeImageView = (ImageView)secondItemView.findViewById(9);
			badgeTextView = (TextView)secondItemView.findViewById(10);
			installedLayout = (LinearLayout)secondItemView.findViewById(100);
		}


		// The installed panel is hidden for every campaign bound here.
		installedLayout.setVisibility(View.GONE);

		if(isComingSoon){
			layout.setBackgroundColor(StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"));
		} else {
			layout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));
		}
		textGroup.setBackgroundColor(Color.TRANSPARENT);

		// Only play types 16, 26 and 27 show the play-icon asset; all others hide the icon, so a
		// reused view does not keep an old one.
		if(playType == 16 || playType == 26 || playType == 27){
			playIconImageView.setVisibility(View.VISIBLE);
			ImageLoader.loadAsset(context, "igaw_ap_ic_play.png", playIconImageView, false);
		} else {
			playIconImageView.setVisibility(View.GONE);
		}

		String participateTxt = "";
		boolean isParticipate;

		// The stored participation flag, keyed by campaignKey with default false, is consulted
		// only for play types 7 and 23; every other type counts as not participated.
		if(playType == 7 || playType == 23){
			isParticipate = PreferenceStore.getInstance().getBoolean(context, "participateFlag", campaignKey, false);
			if(isParticipate){
				participateTxt = labels.participatedText;
			}
		} else {
			isParticipate = false;
		}

		if(isParticipate){
			// Spaces are added on both sides of the participated label to pad it inside the filled
			// checkedBackground.
			ViewUtils.applyTextStyle(rewardTextView, " " + participateTxt + " ", StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_CHECKED_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
			rewardTextView.setBackgroundDrawable(checkedBackground);
		} else {
			int sizeDp = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP");
			// Long reward strings get a smaller font. Nine or more characters lose 4dp and seven
			// or eight lose 2dp; for example, with a base of 14, "1,000,000" (9 chars) is drawn at
			// 10 and "100,000" (7 chars) at 12. A null reward keeps the base size.
			if(rewardPoint != null && rewardPoint.length() >= 9){
				sizeDp -= 4;
			}else if(rewardPoint != null && rewardPoint.length() >= 7){
				sizeDp -= 2;
			}
			ViewUtils.applyTextStyle(rewardTextView, rewardPoint, sizeDp, Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
			rewardTextView.setBackgroundDrawable(rewardBackground);
		}

		ViewUtils.applyTextStyle(titleTextView, title, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);

		if(!isComingSoon){
			ViewUtils.applyTextStyle(badgeTextView, badgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), badgeTextColor, null, 0, 1, TextUtils.TruncateAt.END, false);
			badgeTextView.setBackgroundDrawable(badgeBackground);
			descriptionTextView.setVisibility(View.GONE);
			// The 9dip override runs after applyTextStyle, so it is the last size set for badge
			// texts longer than nine characters.
			if(badgeText != null && badgeText.length() > 9){
				badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.f);
			}

		} else {
			// comingSoonType 1 selects the specific coming-soon badge label; any other value uses
			// the default label. Both branches show the same description.
			if(comingSoonType == 1){
				ViewUtils.applyTextStyle(badgeTextView, labels.comingSoonBadgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyle(descriptionTextView, comingSoonDescription, StyleConfig.getInstance().getInt("COMING_SOON_BADGE_DESC_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_DESC_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);
			} else {
				ViewUtils.applyTextStyle(badgeTextView, labels.comingSoonDefaultBadgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyle(descriptionTextView, comingSoonDescription, StyleConfig.getInstance().getInt("COMING_SOON_BADGE_DESC_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_DESC_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);
			}
			badgeTextView.setBackgroundDrawable(comingsoonBadgeBackground);
			descriptionTextView.setVisibility(View.VISIBLE);
			// The coming-soon branch runs after the reward label was styled above, so only its
			// background is replaced, not its text.
			rewardTextView.setBackgroundDrawable(rewardViewBackground);
		}

		// The config switch hides the badge image regardless of badgeType. Otherwise types 1, 2
		// and 3 each load their own asset and any other value hides it.
		if(StyleConfig.getInstance().getBoolean("DISABLE_CAMPAIGN_BADGE")){
			badgeImageView.setVisibility(View.GONE);
		} else {
			if(badgeType == 1){
				badgeImageView.setVisibility(View.VISIBLE);
				ImageLoader.loadAsset(context, "igaw_ap_badge_new.png", badgeImageView, false);
			} else if(badgeType == 2){
				badgeImageView.setVisibility(View.VISIBLE);
				ImageLoader.loadAsset(context, "igaw_ap_badge_hot.png", badgeImageView, false);	
			} else if(badgeType == 3){
				badgeImageView.setVisibility(View.VISIBLE);
				ImageLoader.loadAsset(context, "igaw_ap_badge_end.png", badgeImageView, false);			
			} else { 
				badgeImageView.setVisibility(View.GONE);
			}
		}

		// The icon URL is set as the view's tag before loading starts. The requested size is the
		// configured icon size converted from dp to pixels.
		appIconImageView.setTag(appIconUrl);
		APSize size = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
		ImageLoader2.loadImage(context, appIconUrl, appIconImageView, DisplayUtils.dpToPx(context, size.getWidth()), DisplayUtils.dpToPx(context, size.getHeight()), null);

	}
}
