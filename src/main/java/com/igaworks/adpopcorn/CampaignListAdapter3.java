/*
 * Binds a list of Campaign objects to rows of an Android list, and each row holds two alternative
 * layouts: a feed offerwall block used when viewType is 2 or 3, and a standard campaign block used
 * otherwise. The constructor builds the background drawables from StyleConfig once, and every
 * getView call shares them. getView picks the texts, colours, backgrounds and icons from the
 * item's status code, its position in the list, a participation flag read from PreferenceStore and
 * its coming-soon flag. For some statuses it fires the item's impression URLs once per item
 * through a NetworkController that is created lazily. Every view it returns is kept by weak
 * reference so that releaseViews can pass it to ViewRecycler.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CampaignListAdapter3 extends BaseAdapter {

	/**
	 * Weak references to every view getView has returned, one entry per call, so a reused view
	 * appears more than once; releaseViews consumes the list and sets it to null.
	 */
	private List recycledViews = new ArrayList();
	private Context context;
	private List items;
	/**
	 * Only passed through to CampaignItemView.createCampaignItem when a new row view is built.
	 */
	private int listType;
	private boolean isMainList;
	/**
	 * Chooses the row layout in getView: 2 or 3 selects the offerwall block, 4 changes the reward
	 * drawables and keeps the status badge background off. Any other value gets the standard
	 * styling.
	 */
	private int viewType;
	/**
	 * Like listType, only read when createCampaignItem builds a new row.
	 */
	private boolean isCompact;
	/**
	 * Supplies the row strings (hidden reward, reward button, participated, coming-soon and
	 * scheduled badge texts) and is passed to ViewUtils.selectLabel to get the status badge label.
	 */
	private TextResources callback;
	/**
	 * Created on the first impression request and reused afterwards; it stays null if no row ever
	 * takes an impression branch.
	 */
	private NetworkController apiClient;
	/**
	 * The drawables below are single instances set as the background of many rows at once, so
	 * changing one after construction would change every row that uses it.
	 */
	private GradientDrawable rewardBgChecked;
	private GradientDrawable rewardBgNormal;
	private GradientDrawable comingSoonBadgeBg;
	private GradientDrawable rewardBgPlain;
	private GradientDrawable topRoundBg;
	private GradientDrawable bottomRoundBg;
	private GradientDrawable comingSoonTopBg;
	private GradientDrawable comingSoonBottomBg;
	private GradientDrawable offerwallBtnBg;
	private GradientDrawable offerwallBtnCheckedBg;

	/**
	 * All style values are read from the StyleConfig singleton here, so a later change to
	 * StyleConfig does not reach these shared drawables; only values read inside getView follow
	 * it.
	 */
	public CampaignListAdapter3(Context context, List items, TextResources callback, boolean isMainList, int listType, int viewType, boolean isCompact) {
		this.context = context;
		this.listType = listType;
		this.viewType = viewType;
		this.items = items;
		this.callback = callback;
		this.isMainList = isMainList;
		this.isCompact = isCompact;
		// Outside view type 4, the normal reward background is an outline only: a transparent fill
		// (colour 0) with a stroke in the reward line colour. The checked background is filled
		// with that same colour and has the same stroke.
		if (viewType != 4) {
			this.rewardBgNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
			this.rewardBgNormal.setShape(GradientDrawable.RECTANGLE);
			this.rewardBgNormal.setCornerRadius(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
			this.rewardBgNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			this.rewardBgNormal.setStroke(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));
			this.rewardBgChecked = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
			this.rewardBgChecked.setShape(GradientDrawable.RECTANGLE);
			this.rewardBgChecked.setCornerRadius(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
			this.rewardBgChecked.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			this.rewardBgChecked.setStroke(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));
		} else {
			// In view type 4, the normal and checked reward backgrounds are the same filled,
			// rounded rectangle with no stroke, so a participated reward differs only in its text.
			this.rewardBgNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
			this.rewardBgNormal.setShape(GradientDrawable.RECTANGLE);
			this.rewardBgNormal.setCornerRadius(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
			this.rewardBgNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);
			this.rewardBgChecked = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")});
			this.rewardBgChecked.setShape(GradientDrawable.RECTANGLE);
			this.rewardBgChecked.setCornerRadius(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
			this.rewardBgChecked.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		}

		// The coming-soon badge radius is half its configured height, which turns the rectangle
		// into a pill; for example, a badge that converts to 24 px high gets a 12 px radius.
		APSize cssComingSoonBadgeSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_COMING_SOON_BADGE_SIZE");
		this.comingSoonBadgeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR"), StyleConfig.getInstance().getInt("COMING_SOON_BADGE_COLOR")});
		this.comingSoonBadgeBg.setShape(GradientDrawable.RECTANGLE);
		this.comingSoonBadgeBg.setCornerRadius(DisplayUtils.toPx(context, cssComingSoonBadgeSize.getHeight())/2);
		this.comingSoonBadgeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.comingSoonBadgeBg.setStroke(DisplayUtils.toPx(context, 1), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_LINE_COLOR")));

		// Outline-only reward background used for coming-soon rows, built the same way in every
		// view type.
		this.rewardBgPlain = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		this.rewardBgPlain.setShape(GradientDrawable.RECTANGLE);
		this.rewardBgPlain.setCornerRadius(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_CORNER_ROUND_DP")));
		this.rewardBgPlain.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.rewardBgPlain.setStroke(DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_STROKE_DP")), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_LINE_COLOR")));

		// One corner radius shared by the four rounded list backgrounds, so the first and last
		// rows match.
		int bigRoundPx = DisplayUtils.toPx(context, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_CORNER_ROUND_DP"));

		this.topRoundBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR")});
		this.topRoundBg.setShape(GradientDrawable.RECTANGLE);
		// setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners in that order; setting only the first four values rounds just the top edge.
		this.topRoundBg.setCornerRadii(new float[] { bigRoundPx, bigRoundPx, bigRoundPx, bigRoundPx, 0, 0, 0, 0 });
		this.topRoundBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.bottomRoundBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR")});
		this.bottomRoundBg.setShape(GradientDrawable.RECTANGLE);
		// The zeros on the top pairs leave the top square, so only the bottom edge of the last row
		// is rounded.
		this.bottomRoundBg.setCornerRadii(new float[] { 0, 0, 0, 0, bigRoundPx, bigRoundPx, bigRoundPx, bigRoundPx });
		this.bottomRoundBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Same top and bottom shapes as above, filled with the coming-soon layout colour instead
		// of the list background colour.
		this.comingSoonTopBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR")});
		this.comingSoonTopBg.setShape(GradientDrawable.RECTANGLE);
		this.comingSoonTopBg.setCornerRadii(new float[] { bigRoundPx, bigRoundPx, bigRoundPx, bigRoundPx, 0, 0, 0, 0 });
		this.comingSoonTopBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		this.comingSoonBottomBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"), StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR")});
		this.comingSoonBottomBg.setShape(GradientDrawable.RECTANGLE);
		this.comingSoonBottomBg.setCornerRadii(new float[] { 0, 0, 0, 0, bigRoundPx, bigRoundPx, bigRoundPx, bigRoundPx });
		this.comingSoonBottomBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Filled button background for the offerwall rows, with a fixed 3 dp radius that does not
		// come from StyleConfig.
		this.offerwallBtnBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { StyleConfig.getInstance().getInt("FEED_OFFERWALL_BTN_COLOR"), StyleConfig.getInstance().getInt("FEED_OFFERWALL_BTN_COLOR")});
		this.offerwallBtnBg.setShape(GradientDrawable.RECTANGLE);
		this.offerwallBtnBg.setCornerRadius(DisplayUtils.toPx(context, 3));
		this.offerwallBtnBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Outline variant of the offerwall button for participated items: a transparent fill with
		// a 1 dp stroke in the button colour, so the button reads as already used.
		this.offerwallBtnCheckedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0, 0 });
		this.offerwallBtnCheckedBg.setShape(GradientDrawable.RECTANGLE);
		this.offerwallBtnCheckedBg.setCornerRadius(DisplayUtils.toPx(this.context, 3));
		this.offerwallBtnCheckedBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		this.offerwallBtnCheckedBg.setStroke(DisplayUtils.toPx(context, 1), Color.parseColor(StyleConfig.getInstance().getString("FEED_OFFERWALL_BTN_COLOR")));
	}

	/**
	 * getView reads the new value on its next call to choose a branch, but views already built
	 * keep whatever layout createCampaignItem gave them under the previous type.
	 */
	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is never asked for a position.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// The adapter never hands out its items; code that needs the Campaign for a row has to
		// read the list passed to the constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder = null;
		Campaign item = (Campaign) this.items.get(position);
		String iconUrl = item.getAppIconUrl();
		String imageUrl = item.getImageUrl();
		String shortName = item.getDisplayTitle();
		String reward = item.getRewardLabel();
		int state = item.getStatus();
		String marketId = item.getId();
		int badgeType = item.getBadgeType();
		// Badge text colour, badge fill colour and badge label are all derived from the status
		// code alone.
		int badgeColor = ViewUtils.getBadgeTextColor(state);
		int rewardBadgeColor = ViewUtils.getBadgeColor(state);
		String badgeText = ViewUtils.selectLabel(this.callback, state);
		boolean isScheduled = item.isComingSoon();
		int comingSoonType = item.getComingSoonType();
		String scheduledDesc = item.getComingSoonDesc();
		APSize cssBadgeSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_BADGE_SIZE");
		APSize scheduleBadgeCfg = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_COMING_SOON_BADGE_SIZE");
		// Built fresh on every call because its fill depends on this item's status, unlike the
		// shared drawables. Its radius is half the badge height, giving a pill shape.
		GradientDrawable rewardBadgeBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { rewardBadgeColor, rewardBadgeColor });
		rewardBadgeBg.setShape(GradientDrawable.RECTANGLE);
		rewardBadgeBg.setCornerRadius(DisplayUtils.toPx(context, cssBadgeSize.getHeight()) / 2);
		rewardBadgeBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// Only a newly created row gets a ViewHolder; later calls find it through the view tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			view = CampaignItemView.createCampaignItem(context, isMainList, true, listType, this.viewType, this.isCompact);
			// Children are looked up by the fixed ids 0–13 and 100–106. The casts and every later
			// call on the holder rely on the view from createCampaignItem carrying those ids with
			// these widget types.
			viewHolder.rootLayout = (LinearLayout) view.findViewById(0);
			viewHolder.bgLayout = (LinearLayout) view.findViewById(1);
			viewHolder.appIcon = (RoundImageView) view.findViewById(2);
			viewHolder.playIcon = (ImageView) view.findViewById(3);
			viewHolder.rewardBox = (LinearLayout) view.findViewById(4);
			viewHolder.titleText = (TextView) view.findViewById(5);
			viewHolder.descText = (TextView) view.findViewById(6);
			viewHolder.badgeLayout = (LinearLayout) view.findViewById(7);
			viewHolder.rewardText = (TextView) view.findViewById(8);
			viewHolder.newBadge = (ImageView) view.findViewById(9);
			viewHolder.badgeText = (TextView) view.findViewById(10);
			viewHolder.dividerView = (ImageView) view.findViewById(11);
			viewHolder.coverIcon = (ImageView) view.findViewById(12);
			viewHolder.lockIcon = (ImageView) view.findViewById(13);
			viewHolder.offerLayout = (LinearLayout) view.findViewById(100);
			viewHolder.offerIcon = (ImageView) view.findViewById(101);
			viewHolder.offerTitle = (TextView) view.findViewById(102);
			viewHolder.offerSubtitle = (TextView) view.findViewById(103);
			viewHolder.offerPoints = (TextView) view.findViewById(104);
			viewHolder.offerPointsUnit = (TextView) view.findViewById(105);
			viewHolder.offerButtonText = (TextView) view.findViewById(106);
			// Recorded only when the holder is created; a reused holder keeps the position it was
			// created for.
			viewHolder.position = position;
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// view types 2 and 3 use the feed offerwall layout
		if (this.viewType == 2 || this.viewType == 3) {
			// The standard block and its overlay icons are hidden so that only the offerwall block
			// shows in these view types.
			viewHolder.rootLayout.setVisibility(View.GONE);
			viewHolder.coverIcon.setVisibility(View.GONE);
			viewHolder.lockIcon.setVisibility(View.GONE);
			viewHolder.offerLayout.setVisibility(View.VISIBLE);

			// setClipToOutline exists from API 21; the check passes only above 21.
			if( Build.VERSION.SDK_INT > 21){
				viewHolder.offerLayout.setClipToOutline(true);
			}

			// For statuses 46 and 53, the amount goes into the button text, so the separate points
			// fields are emptied to clear any value left by a reused row.
			if(state == 46 || state == 53){
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerTitle, item.getName(), 16, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerSubtitle, item.getCategory() + " ", 14, Color.parseColor("#626669"), null, 0, 0, TextUtils.TruncateAt.END, false);
				viewHolder.offerPoints.setText("");
				viewHolder.offerPointsUnit.setText("");

				String formatRewardPoints = "";

				// DecimalFormat groups thousands, so 12345 becomes "12,345"; if formatting throws,
				// the plain string form is used instead.
				try{
					formatRewardPoints = new DecimalFormat("###,###").format(item.getPoints());
				}catch (Exception e){
					formatRewardPoints = item.getPoints() + "";
				}

				// With a hidden reward, the button shows the callback's hidden text and no amount;
				// otherwise it shows "+" + amount + " " + button text, for example "+1,000 "
				// followed by the button text.
				if(item.isRewardHidden()){
					ViewUtils.applyTextStyleWithSpacing(viewHolder.offerButtonText, callback.hiddenRewardText, 14,  Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
				} else {
					ViewUtils.applyTextStyleWithSpacing(viewHolder.offerButtonText, "+" + formatRewardPoints + " " + callback.rewardButtonText, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
				}

				viewHolder.offerButtonText.setBackgroundDrawable(offerwallBtnBg);
				// This branch widens the button to 97 dp; the other offerwall branches set it to
				// 84 dp. The width has to be set on every bind because a reused row keeps the last
				// width.
				viewHolder.offerButtonText.getLayoutParams().width = DisplayUtils.toPx(this.context, 97);

				// The tag is set to the URL before the image is cleared and loaded, giving the
				// loader the URL this view currently expects.
				viewHolder.offerIcon.setTag(item.getOfferIconUrl());
				viewHolder.offerIcon.setImageDrawable(null);
				ImageLoader2.load(context, item.getOfferIconUrl(), viewHolder.offerIcon, 0, 0, null);
			} else if(state != 43 && state != 48){
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerTitle, item.getHeadline(), 16, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerSubtitle, item.getSubtitle() + " ", 14, Color.parseColor("#6c757d"), null, 0, 0, TextUtils.TruncateAt.END, false);

				String unitLabel = callback.rewardButtonText;
				String formatRewardPoints = "";

				try{
					formatRewardPoints = new DecimalFormat("###,###").format(item.getRewardPoints());
				}catch (Exception e){
					formatRewardPoints = item.getRewardPoints() + "";
				}

				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerPoints, "+"+formatRewardPoints, 14, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerPointsUnit, item.getPointsUnit(), 14, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);

				// Only statuses 7 and 23 check the stored "participateFlag" for this campaign id
				// (false when absent). A participated item gets blue text on the outlined button;
				// every other case gets white text on the filled button.
				if (state == 7 || state == 23) {
					boolean isParticipate = PreferenceStore.getInstance().getBoolean(context, "participateFlag", marketId, false);
					if (isParticipate) {
						unitLabel = callback.participatedText;

						ViewUtils.applyTextStyleWithSpacing(viewHolder.offerButtonText, unitLabel, 14, Color.parseColor("#4169e1"), null, 0, 0, TextUtils.TruncateAt.END, false);
						viewHolder.offerButtonText.setBackgroundDrawable(offerwallBtnCheckedBg);
					} else {
						ViewUtils.applyTextStyleWithSpacing(viewHolder.offerButtonText, unitLabel, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
						viewHolder.offerButtonText.setBackgroundDrawable(offerwallBtnBg);
					}
				} else {
					ViewUtils.applyTextStyleWithSpacing(viewHolder.offerButtonText, unitLabel, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
					viewHolder.offerButtonText.setBackgroundDrawable(offerwallBtnBg);
				}

				viewHolder.offerButtonText.getLayoutParams().width = DisplayUtils.toPx(this.context, 84);

				viewHolder.offerIcon.setTag(imageUrl);
				viewHolder.offerIcon.setImageDrawable(null);
				ImageLoader2.load(context, imageUrl, viewHolder.offerIcon, 0, 0, null);
			} else {
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerTitle, item.getName(), 16, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerSubtitle, item.getDescription() + " ", 14, Color.parseColor("#6c757d"), null, 0, 0, TextUtils.TruncateAt.END, false);

				String formatRewardPoints = "";

				try{
					formatRewardPoints = new DecimalFormat("###,###").format(item.getPoints());
				}catch (Exception e){
					formatRewardPoints = item.getPoints() + "";
				}

				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerPoints, "+"+formatRewardPoints, 14, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerPointsUnit, item.getPointsUnit(), 14, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.offerButtonText, callback.rewardButtonText, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
				viewHolder.offerButtonText.setBackgroundDrawable(offerwallBtnBg);
				viewHolder.offerButtonText.getLayoutParams().width = DisplayUtils.toPx(this.context, 84);
				viewHolder.offerIcon.setTag(item.getOfferIconUrl());
				viewHolder.offerIcon.setImageDrawable(null);
				ImageLoader2.load(context, item.getOfferIconUrl(), viewHolder.offerIcon, 0, 0, null);

				// The flag is set before any request goes out, so the impression URLs are
				// requested at most once per Campaign object, even if the row is bound again while
				// the requests are still running.
				if (!item.isImpressionSent()) {
					item.setImpressionSent(true);
					if (this.apiClient == null) {
						this.apiClient = new NetworkController(this.context);
					}
					List<String> impressionUrls = (List<String>) item.getImpressionUrls();
					Iterator<String> iter = impressionUrls.iterator();
					while (iter.hasNext()) {
						String impressionUrl = iter.next();
						// Each URL is sent with request code 14 and an empty third argument; the
						// response is ignored, so a failed request is never retried.
						apiClient.request(14, impressionUrl, "", new NetworkController.NetResponseListener() {
							@Override
                            public void onNetResponseListener(int requestCode, ApiResponse response) { }
                        });
					}
				}
			}
		} else {
			// The standard block is shown and the offerwall block hidden, undoing the offerwall
			// state of a reused row.
			viewHolder.rootLayout.setVisibility(View.VISIBLE);
			viewHolder.offerLayout.setVisibility(View.GONE);

			// The cover icon appears only on the first row of a list that is not the main list,
			// when that item is promoted and the view type is not 4.
			if(position == 0 && item.isPromoted() && this.isMainList == false && this.viewType != 4){
				viewHolder.coverIcon.setVisibility(View.VISIBLE);
			} else {
				viewHolder.coverIcon.setVisibility(View.GONE);
			}

			// The lock, play and new-badge icons start hidden and the reward box clear; the
			// branches below turn back on only what the item needs.
			viewHolder.lockIcon.setVisibility(View.GONE);
			viewHolder.rewardBox.setBackgroundColor(Color.TRANSPARENT);
			viewHolder.playIcon.setVisibility(View.GONE);
			viewHolder.newBadge.setVisibility(View.GONE);

			// For each background choice, position 0 takes the top-rounded shape, the last
			// position the bottom-rounded one, and the rest a flat fill. In a one-item list,
			// position 0 is also the last, and the first test wins, so only the top is rounded.
			if ( state == 43 || state == 48) {
				if (position == 0) {
					viewHolder.bgLayout.setBackgroundDrawable(this.topRoundBg);
				} else if (position == this.items.size() - 1) {
					viewHolder.bgLayout.setBackgroundDrawable(this.bottomRoundBg);
				} else {
					viewHolder.bgLayout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));
				}

				// Points and unit are joined with no separator, so 500 and "P" give "500P".
				ViewUtils.applyTextStyleWithSpacing(viewHolder.rewardText, item.getPoints() + item.getPointsUnit(), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				viewHolder.rewardText.setBackgroundDrawable(this.rewardBgNormal);

				ViewUtils.applyTextStyleWithSpacing(viewHolder.titleText, item.getName(), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);

				// View type 4 keeps the badge's existing background and does not apply the
				// status-coloured pill.
				if (this.viewType != 4) {
					viewHolder.badgeText.setBackgroundDrawable(rewardBadgeBg);
				}

				ViewUtils.applyTextStyleWithSpacing(viewHolder.badgeText, badgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), badgeColor, null, 0, 1, TextUtils.TruncateAt.END, false);
				// Labels longer than 9 characters are forced to 9 dip after styling; a
				// 10-character label shrinks, a 9-character one keeps the configured size.
				if (badgeText != null && badgeText.length() > 9) {
					viewHolder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
				}

				viewHolder.descText.setVisibility(View.GONE);

				// Every row except the last gets a divider.
				if (position < this.items.size() - 1) {
					viewHolder.dividerView.setVisibility(View.VISIBLE);
					viewHolder.dividerView.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_DIVIDER_COLOR")));
				} else {
					viewHolder.dividerView.setVisibility(View.GONE);
				}

				// Removes the dark tint that coming-soon rows put on the icon, which a reused view
				// could still carry.
				viewHolder.appIcon.clearColorFilter();
				// These dimensions come from the badge size and are applied to badgeText, with a
				// 10 dp gap on its right.
				int appIconView_w = DisplayUtils.toPx(this.context, cssBadgeSize.getWidth());
				int appIconView_h = DisplayUtils.toPx(this.context, cssBadgeSize.getHeight());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(appIconView_w, appIconView_h);
				params.rightMargin = DisplayUtils.toPx(this.context, 10);
				viewHolder.badgeText.setLayoutParams(params);

				viewHolder.appIcon.setTag(iconUrl);
				viewHolder.appIcon.setImageDrawable(null);

				APSize cssAppIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
				// The icon is decoded at the configured app-icon size converted through
				// DisplayUtils.toPx.
				ImageLoader2.load(context, item.getIconImageUrl(), viewHolder.appIcon, DisplayUtils.toPx(context, cssAppIconSize.getWidth()), DisplayUtils.toPx(context, cssAppIconSize.getHeight()), null);

				// Same once-per-item impression sending as in the offerwall branch, through the
				// same shared apiClient.
				if (!item.isImpressionSent()) {
					item.setImpressionSent(true);
					if (this.apiClient == null) {
						this.apiClient = new NetworkController(this.context);
					}
					List<String> impressionUrls = (List<String>) item.getImpressionUrls();
					Iterator<String> iter = impressionUrls.iterator();
					while (iter.hasNext()) {
						String impressionUrl = iter.next();
						apiClient.request(14, impressionUrl, "", new NetworkController.NetResponseListener() {
							@Override
                            public void onNetResponseListener(int requestCode, ApiResponse response) { }
                        });
					}
				}
			} else if ( state == 46 || state == 53 ) {
				if (position == 0) {
					viewHolder.bgLayout.setBackgroundDrawable(topRoundBg);
				} else if (position == this.items.size() - 1) {
					viewHolder.bgLayout.setBackgroundDrawable(bottomRoundBg);
				} else {
					viewHolder.bgLayout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));
				}

				if (item.isRewardHidden()) {
					ViewUtils.applyTextStyleWithSpacing(viewHolder.rewardText, callback.hiddenRewardText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				} else {
					ViewUtils.applyTextStyleWithSpacing(viewHolder.rewardText, item.getPoints() + item.getPointsUnit(), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
				}

				viewHolder.rewardText.setBackgroundDrawable(rewardBgNormal);
				ViewUtils.applyTextStyleWithSpacing(viewHolder.titleText, item.getName(), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);

				if (this.viewType != 4) {
					viewHolder.badgeText.setBackgroundDrawable(rewardBadgeBg);
				}

				ViewUtils.applyTextStyleWithSpacing(viewHolder.badgeText, badgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), badgeColor, null, 0, 1, TextUtils.TruncateAt.END, false);
				if (badgeText != null && badgeText.length() > 9) {
					viewHolder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
				}

				viewHolder.descText.setVisibility(View.GONE);

				if (position < this.items.size() - 1) {
					viewHolder.dividerView.setVisibility(View.VISIBLE);
					viewHolder.dividerView.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_DIVIDER_COLOR")));
				} else {
					viewHolder.dividerView.setVisibility(View.GONE);
				}

				viewHolder.appIcon.clearColorFilter();
				int appIconView_w = DisplayUtils.toPx(this.context, cssBadgeSize.getWidth());
				int appIconView_h = DisplayUtils.toPx(this.context, cssBadgeSize.getHeight());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(appIconView_w, appIconView_h);
				params.rightMargin = DisplayUtils.toPx(this.context, 10);
				viewHolder.badgeText.setLayoutParams(params);

				viewHolder.appIcon.setTag(iconUrl);
				viewHolder.appIcon.setImageDrawable(null);

				APSize cssAppIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
				ImageLoader2.load(context, item.getAppIconUrl(), viewHolder.appIcon, DisplayUtils.toPx(context, cssAppIconSize.getWidth()), DisplayUtils.toPx(context, cssAppIconSize.getHeight()), null);
			} else {
				// Coming-soon items take their first, middle and last backgrounds from the
				// coming-soon colour instead of the list colour.
				if (isScheduled) {
					if (position == 0) {
						viewHolder.bgLayout.setBackgroundDrawable(comingSoonTopBg);
					} else if (position == this.items.size() - 1) {
						viewHolder.bgLayout.setBackgroundDrawable(comingSoonBottomBg);
					} else {
						viewHolder.bgLayout.setBackgroundColor(StyleConfig.getInstance().getInt("COMING_SOON_LAYOUT_BG_COLOR"));
					}
				} else if (position == 0) {
					viewHolder.bgLayout.setBackgroundDrawable(topRoundBg);
				} else if (position == this.items.size() - 1) {
					viewHolder.bgLayout.setBackgroundDrawable(bottomRoundBg);
				} else {
					viewHolder.bgLayout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));
				}

				// Only statuses 16, 26 and 27 show the play icon.
				if (state == 16 || state == 26 || state == 27) {
					viewHolder.playIcon.setVisibility(View.VISIBLE);
					ImageLoader.load(context, "igaw_ap_ic_play.png", viewHolder.playIcon, false);
				} else {
					viewHolder.playIcon.setVisibility(View.GONE);
				}

				String checkRewardText = "";
				boolean isParticipate = false;

				// As in the offerwall branch, only statuses 7 and 23 look up the participation
				// flag; any other status counts as not participated.
				if (state == 7 || state == 23) {
					isParticipate = PreferenceStore.getInstance().getBoolean(context, "participateFlag", marketId, false);

					if (isParticipate) {
						checkRewardText = callback.participatedText;
					}
				}

				// Restores full opacity because the coming-soon path lowers it and the view may be
				// reused.
				viewHolder.rewardText.setAlpha(1.0f);

				// A participated item shows the participated text padded with a space on each
				// side, over the filled checked background.
				if (isParticipate) {
					ViewUtils.applyTextStyleWithSpacing(viewHolder.rewardText, " " + checkRewardText + " ", StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_CHECKED_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
					viewHolder.rewardText.setBackgroundDrawable(rewardBgChecked);
				} else if (reward != null && reward.length() != 0) {
					int rewardTextSize = StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP");

					// Long reward labels get smaller text: with a configured size of 14, a 7- or
					// 8-character label uses 12 and a label of 9 or more uses 10.
					if (reward.length() >= 9) {
						rewardTextSize -= 4;
					} else if (reward.length() >= 7) {
						rewardTextSize -= 2;
					}

					ViewUtils.applyTextStyleWithSpacing(viewHolder.rewardText, reward, rewardTextSize, Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_TEXT_COLOR")), null, 0, 0, TextUtils.TruncateAt.END, false);
					viewHolder.rewardText.setBackgroundDrawable(rewardBgNormal);
				} else {
					// An empty or null reward leaves an empty label with no background, so no
					// empty pill is drawn.
					ViewUtils.applyTextStyleWithSpacing(viewHolder.rewardText, "", StyleConfig.getInstance().getInt("CAMPAIGN_LIST_REWARD_VIEW_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_REWARD_VIEW_CHECKED_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					viewHolder.rewardText.setBackgroundDrawable(null);
				}

				ViewUtils.applyTextStyleWithSpacing(viewHolder.titleText, shortName, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);

				// A normal row gets the status badge and no description; the else branch swaps in
				// the coming-soon badge and description.
				if (isScheduled == false) {
					if (this.viewType != 4) {
						viewHolder.badgeText.setBackgroundDrawable(rewardBadgeBg);
					}

					ViewUtils.applyTextStyleWithSpacing(viewHolder.badgeText, badgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), badgeColor, null, 0, 1, TextUtils.TruncateAt.END, false);
					if (badgeText != null && badgeText.length() > 9) {
						viewHolder.badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
					}

					viewHolder.descText.setVisibility(View.GONE);

					if (position < this.items.size() - 1) {
						viewHolder.dividerView.setVisibility(View.VISIBLE);
						viewHolder.dividerView.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_DIVIDER_COLOR")));
					} else {
						viewHolder.dividerView.setVisibility(View.GONE);
					}

					viewHolder.appIcon.clearColorFilter();

					int appIconView_w = DisplayUtils.toPx(this.context, cssBadgeSize.getWidth());
					int appIconView_h = DisplayUtils.toPx(this.context, cssBadgeSize.getHeight());

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(appIconView_w, appIconView_h);
					params.rightMargin = DisplayUtils.toPx(this.context, 10);
					viewHolder.badgeText.setLayoutParams(params);
				} else {
					// Type 1 shows the coming-soon badge text; any other type shows the scheduled
					// text.
					if (comingSoonType == 1) {
						ViewUtils.applyTextStyleWithSpacing(viewHolder.badgeText, callback.comingSoonBadgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					} else {
						ViewUtils.applyTextStyleWithSpacing(viewHolder.badgeText, callback.scheduledBadgeText, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BADGE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_TEXT_COLOR")), null, 0, 1, TextUtils.TruncateAt.END, false);
					}

					ViewUtils.applyTextStyleWithSpacing(viewHolder.descText, scheduledDesc, StyleConfig.getInstance().getInt("COMING_SOON_BADGE_DESC_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("COMING_SOON_BADGE_DESC_TEXT_COLOR")), null, 0, 2, TextUtils.TruncateAt.END, false);

					// The coming-soon badge has its own configured size, so its width and height
					// replace the status badge dimensions used by other rows.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.toPx(this.context, scheduleBadgeCfg.getWidth()), DisplayUtils.toPx(this.context, scheduleBadgeCfg.getHeight()));
					params.rightMargin = DisplayUtils.toPx(this.context, 10);
					viewHolder.badgeText.setLayoutParams(params);

					viewHolder.badgeText.setBackgroundDrawable(comingSoonBadgeBg);
					viewHolder.descText.setVisibility(View.VISIBLE);
					viewHolder.rewardText.setBackgroundDrawable(rewardBgPlain);
					// The configured opacity is a percentage: 40 gives an alpha of 0.4.
					viewHolder.rewardText.setAlpha(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_COMING_SOON_REWARD_VIEW_OPACITY") / 100.0f);

					if (position < this.items.size() - 1) {
						viewHolder.dividerView.setVisibility(View.VISIBLE);
						viewHolder.dividerView.setBackgroundColor(Color.parseColor(StyleConfig.getInstance().getString("SCHEDULE_CAMPAIGN_LIST_DIVIDER_COLOR")));
					} else {
						viewHolder.dividerView.setVisibility(View.GONE);
					}

					// 0x1A000000 is black at alpha 0x1A out of 0xFF. SRC_ATOP draws it only over
					// the icon's opaque pixels, which lightly darkens the icon without filling its
					// transparent corners.
					viewHolder.appIcon.setColorFilter(0x1A000000, PorterDuff.Mode.SRC_ATOP);
				}

				viewHolder.appIcon.setTag(iconUrl);
				viewHolder.appIcon.setImageDrawable(null);

				APSize cssAppIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
				ImageLoader2.load(context, item.getAppIconUrl(), viewHolder.appIcon, DisplayUtils.toPx(context, cssAppIconSize.getWidth()), DisplayUtils.toPx(context, cssAppIconSize.getHeight()), null);

				// With DISABLE_CAMPAIGN_BADGE set, no corner badge shows; otherwise badge types 1,
				// 2 and 3 each load their own image, and any other type hides it.
				if (StyleConfig.getInstance().getBoolean("DISABLE_CAMPAIGN_BADGE")) {
					viewHolder.newBadge.setVisibility(View.GONE);
				} else {
					viewHolder.newBadge.setVisibility(View.VISIBLE);

					if (badgeType == 1) {
						ImageLoader.load(context, "igaw_ap_badge_new.png", viewHolder.newBadge, false);
					} else if (badgeType == 2) {
						ImageLoader.load(context, "igaw_ap_badge_hot.png", viewHolder.newBadge, false);
					} else if (badgeType == 3) {
						ImageLoader.load(context, "igaw_ap_badge_end.png", viewHolder.newBadge, false);
					} else {
						viewHolder.newBadge.setVisibility(View.GONE);
					}
				}
			}
		}

		// Runs on every call, including for reused views, so the list grows with each bind until
		// releaseViews clears it.
		recycledViews.add(new WeakReference(view));
		return view;
	}


	/**
	 * Caches a row's child views so a reused row skips the findViewById lookups. The first group
	 * belongs to the standard block and the offer* group to the feed offerwall block.
	 */
	public class ViewHolder {

		public int position;

		public LinearLayout rootLayout;
		public LinearLayout bgLayout;
		public RoundImageView appIcon;
		public ImageView playIcon;
		public LinearLayout rewardBox;
		public TextView titleText;
		public TextView descText;
		public LinearLayout badgeLayout;
		public TextView rewardText;
		public ImageView newBadge;
		public TextView badgeText;
		public ImageView dividerView;
		public ImageView coverIcon;
		public ImageView lockIcon;

		public LinearLayout offerLayout;
		public ImageView offerIcon;
		public TextView offerTitle;
		public TextView offerSubtitle;
		public TextView offerPoints;
		public TextView offerPointsUnit;
		public TextView offerButtonText;

	}

	/**
	 * Hands every tracked view to ViewRecycler.recycle. A reference whose view has already been
	 * collected yields null, and that value is passed on unchanged. The list is then cleared and
	 * set to null, so a second call does nothing. Any exception is swallowed; if one is thrown
	 * partway through, the list is neither cleared nor set to null.
	 */
	public void releaseViews() {
		try{
			if(this.recycledViews != null){
				Iterator i = this.recycledViews.iterator();
				while(i.hasNext()){
					WeakReference ref = (WeakReference)i.next();
					View view = (View)ref.get();
					ViewRecycler.recycle(view);
				}
				this.recycledViews.clear();
				this.recycledViews = null;
			}
		} catch (Exception e){
		}
	}

}
