/*
 * Supplies the rows of an Android list of campaigns, with each row built from a Campaign taken
 * from the items list. getView builds a row with CampaignItemView2.create only when no recycled
 * view is passed in, and caches its children in a ViewHolder. It then fills either the banner
 * layout (viewMode 2) or the grid layout, setting text through ViewUtils and images through
 * ImageLoader2. The button background and text colours are built once in the constructor and
 * shared by every row. Some campaign types send impression requests once per campaign through a
 * NetworkController that is created on first need. Each returned view is held weakly so
 * recycleViews can pass them to ViewRecycler.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;
import com.igaworks.adpopcorn.style.StyleConfig;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CampaignListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Raw list; getView casts each element to Campaign, so every element must be one.
	 */
	private List items;
	private boolean enableFlag;
	private int layoutType;
	/**
	 * getView reads this on every call and switches which of the two layouts is visible, so a
	 * change made through setViewMode applies to each row the next time it is drawn.
	 */
	private int viewMode;
	private boolean highlightFlag;
	/**
	 * A single StateListDrawable set as the background of every row's button.
	 */
	private StateListDrawable buttonBackground;
	/**
	 * Supplies the labels defaultLabel, participatingLabel and defaultSubtitle used in the rows.
	 */
	private TextResources listener;
	private ColorStateList textColors;

	public CampaignListAdapter(Context context, List items, TextResources listener, boolean highlightFlag, int layoutType, int viewMode, boolean enableFlag) {
		this.context = context;
		this.layoutType = layoutType;
		this.viewMode = viewMode;
		this.items = items;
		this.listener = listener;
		this.highlightFlag = highlightFlag;
		this.enableFlag = enableFlag;

		// Both gradient ends use the same colour, so each state is a solid fill with 22.5dp
		// rounded corners.
		int btnBgColor = StyleConfig.getInstance().getColor("COMMON_DIALOG_POSITIVE_BTN_BG_COLOR");
		int[] colors = new int[] { btnBgColor, btnBgColor };
		GradientDrawable enable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		enable.setShape(GradientDrawable.RECTANGLE);
		enable.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
		enable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		int[] colorsPressed = new int[] { btnBgColor, btnBgColor };
		GradientDrawable disablePressed = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsPressed);
		disablePressed.setShape(GradientDrawable.RECTANGLE);
		// An alpha of 204 out of 255 draws the pressed state at 80% opacity.
		disablePressed.setAlpha(204);
		disablePressed.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
		disablePressed.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		int[] colorsDisable = new int[] { 0xFF272558, 0xFF272558 };
		GradientDrawable disabled = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsDisable);
		// An alpha of 127 draws the disabled state at about 50% opacity.
		disabled.setAlpha(127);
		disabled.setShape(GradientDrawable.RECTANGLE);
		disabled.setCornerRadius(DisplayUtils.dpToPx(context, 22.5f));
		disabled.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		buttonBackground = new StateListDrawable();
		// StateListDrawable uses the first state that matches, in the order added, so pressed is
		// checked before disabled and WILD_CARD comes last as the fallback; if WILD_CARD were
		// added first it would match every state.
		buttonBackground.addState(new int[] { android.R.attr.state_pressed }, disablePressed);
		buttonBackground.addState(new int[] { -android.R.attr.state_enabled }, disabled);
		buttonBackground.addState(StateSet.WILD_CARD, enable);

		// The order matches buttonBackground, and the empty array matches any state, so it must
		// stay last.
		int[][] states = new int[][] { new int[] { android.R.attr.state_pressed }, new int[] { -android.R.attr.state_enabled }, // disabled
				new int[] {} // default
		};

		// Pressed and default are opaque white, while disabled uses alpha 0x80 for
		// half-transparent white.
		int[] states_colors = new int[] { Color.parseColor("#ffffff"), Color.parseColor("#80ffffff"), Color.parseColor("#ffffff") };
		textColors = new ColorStateList(states, states_colors);
	}
	
	public void setViewMode(int mode) {
		this.viewMode = mode;
	}

	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		// Position must be below items.size(); the adapter takes the Campaign straight from the
		// list.
		Campaign campaign = (Campaign) items.get(position);
		String iconUrl = campaign.getIconUrl();
		String bannerUrl = campaign.getBannerUrl();
		String appName = campaign.getAppName();
		String campaignKey = campaign.getCampaignKey();
		int campaignType = campaign.getType();

		ViewHolder holder = null;
		View v = view;

		// Child views are looked up by fixed numeric ids only when a new row is created, then kept
		// in the tag so reused rows skip findViewById.
		if (v == null) {
			holder = new ViewHolder();

			v = CampaignItemView2.create(context, highlightFlag, true, layoutType, viewMode, enableFlag);

			holder.topLayout = (LinearLayout) v.findViewById(0);
			holder.imageLayout = (LinearLayout) v.findViewById(1);
			holder.appIcon = (RoundImageView) v.findViewById(2);
			holder.bottomLayout = (LinearLayout) v.findViewById(3);
			holder.titleText = (TextView) v.findViewById(4);
			holder.subtitleText = (TextView) v.findViewById(5);
			holder.rewardText = (TextView) v.findViewById(6);
			holder.actionText = (TextView) v.findViewById(7);
			holder.thumbnail = (ImageView) v.findViewById(8);
			holder.overlayLayout = (LinearLayout) v.findViewById(100);
			holder.bannerImage = (ImageView) v.findViewById(101);
			holder.bannerTitle = (TextView) v.findViewById(102);
			holder.bannerSubtitle = (TextView) v.findViewById(103);
			holder.bannerReward = (TextView) v.findViewById(104);
			holder.bannerExtra = (TextView) v.findViewById(105);
			holder.bannerButton = (TextView) v.findViewById(106);
			holder.position = position;
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		String point;
		try {
			// The pattern groups thousands, so 1234567 becomes "1,234,567"; if formatting throws,
			// the raw value is used as text.
			point = new DecimalFormat("###,###").format(campaign.getPoint());
		} catch (Exception e) {
			point = "" + campaign.getPoint();
		}

		// view mode 2 shows the feed (banner) layout, otherwise the grid layout
		if (viewMode == 2) {

			holder.topLayout.setVisibility(View.GONE);
			holder.overlayLayout.setVisibility(View.VISIBLE);
			// Clips the banner's children to the outline of its background, applied here only on
			// SDK levels above 21.
			if (android.os.Build.VERSION.SDK_INT > 21) {
				holder.overlayLayout.setClipToOutline(true);
			}

			// Only the first card gets a 20dp top margin; every card has a 20dp bottom margin, so
			// consecutive cards are spaced 20dp apart, not 40dp.
			if (position == 0) {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.overlayLayout.getLayoutParams();
				params.leftMargin = DisplayUtils.dpToPx(context, 20);
				params.rightMargin = DisplayUtils.dpToPx(context, 20);
				params.topMargin = DisplayUtils.dpToPx(context, 20);
				params.bottomMargin = DisplayUtils.dpToPx(context, 20);
				holder.overlayLayout.setLayoutParams(params);
			} else {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.overlayLayout.getLayoutParams();
				params.leftMargin = DisplayUtils.dpToPx(context, 20);
				params.rightMargin = DisplayUtils.dpToPx(context, 20);
				params.bottomMargin = DisplayUtils.dpToPx(context, 20);
				params.topMargin = DisplayUtils.dpToPx(context, 0);
				holder.overlayLayout.setLayoutParams(params);
			}

			// These two types show title and description, and take their image from
			// getBannerImageUrl instead of bannerUrl.
			if (campaignType == 46 || campaignType == 53) {

				ViewUtils.applyTextStyleWithSpacing(holder.bannerTitle, campaign.getTitle(), 16, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerSubtitle, campaign.getDescription() + " ", 14, Color.parseColor("#6c757d"), null, 0, 0, TextUtils.TruncateAt.END, false);

				// For these types the reward amount replaces the getPoint value computed above.
				try {
					point = new DecimalFormat("###,###").format(campaign.getRewardAmount());
				} catch (Exception e) {
					point = "" + campaign.getRewardAmount();
				}
				ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, point, 12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
 				ViewUtils.applyTextStyleWithSpacing(holder.bannerExtra, campaign.getPointUnit(), 12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerButton, listener.defaultLabel, 11, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
				holder.bannerButton.setBackgroundDrawable(buttonBackground);
				// The URL is stored as the tag and the old drawable cleared before loading, so a
				// reused row does not keep the image of the campaign it showed before.
				holder.bannerImage.setTag(campaign.getBannerImageUrl());
				holder.bannerImage.setImageDrawable(null);
				ImageLoader2.load(context, campaign.getBannerImageUrl(), holder.bannerImage, 0, 0, null);
			} else if (campaignType == 43 || campaignType == 48) {

				ViewUtils.applyTextStyleWithSpacing(holder.bannerTitle, campaign.getTitle(), 16, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerSubtitle, campaign.getDescription() + " ", 14, Color.parseColor("#6c757d"), null, 0, 0, TextUtils.TruncateAt.END, false);
				try {
					point = new DecimalFormat("###,###").format(campaign.getRewardAmount());
				} catch (Exception e) {
					point = "" + campaign.getRewardAmount();
				}

				ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, point, 12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
 				ViewUtils.applyTextStyleWithSpacing(holder.bannerExtra, campaign.getPointUnit(), 12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerButton, listener.defaultLabel, 11, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
				holder.bannerButton.setBackgroundDrawable(buttonBackground);

				holder.bannerImage.setTag(campaign.getBannerImageUrl());
				holder.bannerImage.setImageDrawable(null);
				ImageLoader2.load(context, campaign.getBannerImageUrl(), holder.bannerImage, 0, 0, null);

				// impression tracking is sent only once per campaign
				if (!campaign.isImpressionSent()) {
					campaign.setImpressionSent(true);
					// Created on first need and then reused for every later impression request of
					// this adapter.
					if (requestLoader == null) {
						requestLoader = new NetworkController(context);
					}
					for (String impressionUrl : (List<String>) campaign.getImpressionUrls()) {
						requestLoader.request(14, impressionUrl, "", new NetworkController.NetResponseListener() {
							@Override
							public void onNetResponseListener(int responseCode, ApiResponse result) {
							}
						});
					}
				}

			} else {
				// All other types show name and reward text, and keep the point value formatted
				// from getPoint.
				ViewUtils.applyTextStyleWithSpacing(holder.bannerTitle, campaign.getName(), 13, Color.parseColor("#000000"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerSubtitle, campaign.getRewardText() + " ", 12, Color.parseColor("#8c8c8c"), null, 0, 0, TextUtils.TruncateAt.END, false);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerReward, point, 12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);
				ViewUtils.applyTextStyleWithSpacing(holder.bannerExtra, campaign.getPointUnit(), 12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, true);

				String action = listener.defaultLabel;
				// The stored flag is keyed by campaign key under "participateFlag" and defaults to
				// false when absent.
				boolean isParticipate = PreferenceStore.getInstance().getBoolean(
						context, "participateFlag", campaignKey, false);
				// Only types 7 and 23 swap in participatingLabel; other types always show
				// defaultLabel.
				if ((campaignType == 7 || campaignType == 23) && isParticipate) {
					action = listener.participatingLabel;
				}
				ViewUtils.applyTextStyleWithSpacing(holder.bannerButton, action, 11, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);
				holder.bannerButton.setBackgroundDrawable(buttonBackground);
				holder.bannerImage.setTag(bannerUrl);
				holder.bannerImage.setImageDrawable(null);
				ImageLoader2.load(context, bannerUrl, holder.bannerImage, 0, 0, null);
			}
		} else {

			// Grid mode hides the banner layout, so a row reused from banner mode shows correctly.
			holder.topLayout.setVisibility(View.VISIBLE);
			holder.overlayLayout.setVisibility(View.GONE);
			holder.bottomLayout.setBackgroundColor(Color.TRANSPARENT);
			holder.thumbnail.setVisibility(View.VISIBLE);
			
			holder.imageLayout.setBackgroundColor(StyleConfig.getInstance().getColor("CAMPAIGN_LIST_BG_COLOR"));
			LinearLayout.LayoutParams lpLayout = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
			LinearLayout.LayoutParams lpThumb = (LinearLayout.LayoutParams) holder.thumbnail.getLayoutParams();

			// Even positions get a 20dp left margin and odd ones a 20dp right margin; for example,
			// position 3 gets 0dp left and 20dp right.
			if (position % 2 == 0) {
				lpLayout.leftMargin = DisplayUtils.dpToPx(context, 20);
				lpLayout.rightMargin = DisplayUtils.dpToPx(context, 0);
				lpThumb.leftMargin = DisplayUtils.dpToPx(context, 20);
				lpThumb.rightMargin = DisplayUtils.dpToPx(context, 0);
			} else {
				lpLayout.leftMargin = DisplayUtils.dpToPx(context, 0);
				lpLayout.rightMargin = DisplayUtils.dpToPx(context, 20);
				lpThumb.leftMargin = DisplayUtils.dpToPx(context, 0);
				lpThumb.rightMargin = DisplayUtils.dpToPx(context, 20);
			}
			// The existing params are changed in place and then set again so the layout picks up
			// the new margins.
			holder.thumbnail.setLayoutParams(lpThumb);
			holder.imageLayout.setLayoutParams(lpLayout);

			String action = listener.defaultLabel;
			boolean isParticipate = PreferenceStore.getInstance().getBoolean(
					context, "participateFlag", campaignKey, false);
			// The same participation rule as in banner mode: only types 7 and 23 can show
			// participatingLabel.
			if (campaignType == 7
					|| campaignType == 23) {
				if (isParticipate) {
					action = listener.participatingLabel;
				}
			}

			ViewUtils.applyTextStyleWithSpacing(holder.actionText,action,11,Color.parseColor("#ffffff"), null, 0, 0,TextUtils.TruncateAt.END,false);
			holder.actionText.setBackgroundDrawable(buttonBackground);
			// Set after applyTextStyleWithSpacing so the state list replaces its plain white,
			// letting a disabled button show half-transparent text.
			holder.actionText.setTextColor(textColors);

			if (campaignType == 43
					|| campaignType == 48) {

				ViewUtils.applyTextStyleWithSpacing(holder.titleText, campaign.getTitle(), 13, Color.parseColor("#000000"), null, 0, 2,TextUtils.TruncateAt.END,false);

				ViewUtils.applyTextStyleWithSpacing(holder.subtitleText, campaign.getDescription(), 11, Color.parseColor("#8c8c8c"), null, 0, 1,TextUtils.TruncateAt.END,false);

				// Fresh params are built each time, fixing the subtitle at 16dp high with a 6dp
				// right margin.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 16));
				params.rightMargin = DisplayUtils.dpToPx(context, 6);

				// Removes any colour filter left on the icon, for example from the campaign the
				// row showed before reuse.
				holder.appIcon.clearColorFilter();
				holder.subtitleText.setLayoutParams(params);


				// Replaces point before it is used for rewardText below, so these types show the
				// reward amount.
				try {
					point = new DecimalFormat("###,###").format(campaign.getRewardAmount());
				} catch (Exception e) {
					point = "" + campaign.getRewardAmount();
				}
				// impression tracking is sent only once per campaign
				if (!campaign.isImpressionSent()) {
					campaign.setImpressionSent(true);
					if (requestLoader == null) {
						requestLoader = new NetworkController(context);
					}
					for (String impressionUrl : (List<String>) campaign.getImpressionUrls()) {
						requestLoader.request(14, impressionUrl, "", new NetworkController.NetResponseListener() {
							@Override
							public void onNetResponseListener(int responseCode, ApiResponse result) {
							}
						});
					}
				}
				
			} else {
				ViewUtils.applyTextStyleWithSpacing(holder.titleText, appName, 14, Color.parseColor("#000000"), null, 0, 2,TextUtils.TruncateAt.END,false);

				String subtitle = campaign.getRewardText();
				// An empty reward text falls back to defaultSubtitle.
				if(subtitle.isEmpty()) subtitle = listener.defaultSubtitle;
				ViewUtils.applyTextStyleWithSpacing(holder.subtitleText, subtitle, 12, Color.parseColor("#8c8c8c"), null, 0, 1,TextUtils.TruncateAt.END,false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(context, 16));
				params.rightMargin = DisplayUtils.dpToPx(context, 6);

				holder.appIcon.clearColorFilter();
				holder.subtitleText.setLayoutParams(params);
			}

			// The number and unit are joined without a separator, for example "1,500" followed by
			// the unit text.
			ViewUtils.applyTextStyleWithSpacing(holder.rewardText, point + campaign.getPointUnit(),12, StyleConfig.getInstance().getColor("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0,TextUtils.TruncateAt.END, true);

			
			holder.appIcon.setTag(iconUrl);
			holder.appIcon.setImageDrawable(null);
			// The icon size comes from the style config in dp and is converted to pixels for the
			// loader.
			APSize size = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
			ImageLoader2.load(context,iconUrl,holder.appIcon, DisplayUtils.dpToPx(context,size.getWidth()),DisplayUtils.dpToPx(context,size.getHeight()), null);

		}

		// A reference is added on every call, including for reused views, so one view can appear
		// several times; weak references do not keep views alive.
		this.viewRefs.add(new WeakReference<View>(v));
		return v;
	}


	/**
	 * Passes each referenced view, which is null if already collected, to ViewRecycler, then
	 * clears the list and sets it to null; any exception is swallowed.
	 */
	public void recycleViews() {
		try {
			if (this.viewRefs != null) {
				for (WeakReference<View> ref : this.viewRefs) {
					View v = ref.get();
					ViewRecycler.recycle(v);
				}
				this.viewRefs.clear();
				this.viewRefs = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Stored as each row's tag so getView can reach the children of a recycled row directly.
	 */
	public class ViewHolder {
		public LinearLayout topLayout;
		public LinearLayout imageLayout;
		public RoundImageView appIcon;
		public LinearLayout bottomLayout;
		public TextView titleText;
		public TextView subtitleText;
		public TextView rewardText;
		public TextView actionText;
		public ImageView thumbnail;
		public LinearLayout overlayLayout;
		public ImageView bannerImage;
		public TextView bannerTitle;
		public TextView bannerSubtitle;
		public TextView bannerReward;
		public TextView bannerExtra;
		public TextView bannerButton;
		/**
		 * Set only when the row is created and not updated when the row is reused.
		 */
		public int position;
	}

	/**
	 * Filled by getView and emptied by recycleViews.
	 */
	private List<WeakReference<View>> viewRefs = new ArrayList<WeakReference<View>>();
	/**
	 * Null until the first impression request is needed.
	 */
	private NetworkController requestLoader;

}
