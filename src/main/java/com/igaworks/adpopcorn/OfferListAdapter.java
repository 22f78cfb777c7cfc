/*
 * Turns a list of Campaign objects into list rows. Each row is built once through
 * CampaignItemView3, and its child views are cached in a ViewHolder stored as the row's tag. The
 * viewType field picks the banner layout (2) or the grid layout (any other value). Within each
 * layout, the campaign type picks which campaign fields fill the title, subtitle, reward label and
 * image. The constructor builds three background drawables that every row shares. Some campaign
 * types request their impression URLs once per Campaign object on first bind. Every returned row
 * is kept through a weak reference so releaseViews can later pass it to ViewRecycler.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 광고 목록에서 사용되는 Adapter.
 * ViewHolder 패턴 적용.
 */
public class OfferListAdapter extends BaseAdapter {

    /**
     * Each element is cast to Campaign in getView without a check. A null list reports zero rows
     * through getCount.
     */
    private List offers;
    private Context context;
    /**
     * Only its actionText and statusText fields are read here, to fill the reward label.
     */
    private TextResources clickListener;
    /**
     * Created lazily the first time an impression must be sent, then reused for every later
     * impression request from this adapter.
     */
    private NetworkController network;
    /**
     * 2 selects the banner layout in getView, and any other value selects the grid layout. It can
     * change later through setViewType.
     */
    private int viewType;
    private int type;
    private boolean useBadge;
	/**
	 * Gets a weak reference to every row returned by getView, added on each call. A reused row can
	 * therefore appear several times. releaseViews empties this list and sets it to null.
	 */
	private List viewRefs = new ArrayList();

    /**
     * Each of these three drawables is one instance set as the background on many rows at once. A
     * change to one of them, such as its alpha or color, shows on every row using it.
     */
    private GradientDrawable backgroundNormal;
    private GradientDrawable backgroundActive;
    private GradientDrawable backgroundBadge;

    public OfferListAdapter(Context context, List offers, TextResources clickListener, boolean useBadge, int type, int viewType)
    {
        this.context = context;
        this.type = type;
        this.viewType = viewType;
        this.offers = offers;
        this.clickListener = clickListener;
        this.useBadge = useBadge;

        // Shared background drawables for list items
        if (ApRewardStyle.mainOfferwallColor != Color.parseColor("#2685F4")) {
            backgroundNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
            // An alpha of 26 out of 255 gives the custom color about 10% opacity on resting
            // labels. The active and badge drawables keep full opacity.
            backgroundNormal.setAlpha(26);
        } else {
            backgroundNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1576450, -1576450});
        }
        backgroundNormal.setShape(GradientDrawable.RECTANGLE);
        // The radius is given in dp and converted to pixels, so the corners look the same at every
        // screen density.
        backgroundNormal.setCornerRadius(DisplayUtils.dpToPx(context, 6));
        backgroundNormal.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        if (ApRewardStyle.mainOfferwallColor != Color.parseColor("#2685F4")) {
            backgroundActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
        } else {
            backgroundActive = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-14252556, -14252556});
        }
        backgroundActive.setShape(GradientDrawable.RECTANGLE);
        backgroundActive.setCornerRadius(DisplayUtils.dpToPx(context, 6));
        backgroundActive.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        if (ApRewardStyle.mainOfferwallColor != Color.parseColor("#2685F4")) {
            backgroundBadge = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ApRewardStyle.mainOfferwallColor, ApRewardStyle.mainOfferwallColor});
        } else {
            // Only this default badge has two different colors, so it is the only drawable drawn
            // as a real top-to-bottom gradient. The others repeat one color and look flat.
            backgroundBadge = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-10668801, -14252556});
        }
        backgroundBadge.setShape(GradientDrawable.RECTANGLE);
        backgroundBadge.setCornerRadius(DisplayUtils.dpToPx(context, 10));
        // The 2dp white stroke draws an outline around the badge.
        backgroundBadge.setStroke(DisplayUtils.dpToPx(context, 2), Color.parseColor("#ffffff"));
        backgroundBadge.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }


    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        if(offers == null)
            return 0;
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressWarnings("deprecation")
	public View getView(int position, View convertView, ViewGroup parent) {

        View item = null;
        Campaign campaign = (Campaign)offers.get(position);
        String offerImgURL = campaign.getBannerImageUrl();
        int campaignType = campaign.getCampaignType();

        // Created on every call but attached only in the grid badge case. Its 2dp stroke uses the
        // style color.
        GradientDrawable offerImageBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{16777215, 16777215});
        offerImageBackground.setShape(GradientDrawable.RECTANGLE);
        offerImageBackground.setCornerRadius(DisplayUtils.dpToPx(context, 10));
        offerImageBackground.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        offerImageBackground.setStroke(DisplayUtils.dpToPx(context, 2), ApRewardStyle.mainOfferwallColor);

        ViewHolder holder;
        // A null convertView means there is no row to reuse. The row is built fresh and its
        // children are found once by fixed numeric ids. Later binds read them back from the tag
        // and skip the lookups.
        if(convertView == null) {
            holder = new ViewHolder();
            item = CampaignItemView3.createListItem(context, useBadge);
	        holder.gridLayout = (LinearLayout)item.findViewById(0);
	        holder.icon = (RoundImageView)item.findViewById(1);
            holder.iconBadge = (ImageView)item.findViewById(2);
            holder.titleContainer = (LinearLayout)item.findViewById(3);
            holder.titleText = (TextView)item.findViewById(4);
            holder.subText = (TextView)item.findViewById(5);
            holder.priceText = (TextView)item.findViewById(6);
            holder.iconContainer = (FrameLayout)item.findViewById(7);
            holder.bannerLayout = (LinearLayout)item.findViewById(100);
            holder.bannerImage = (ImageView)item.findViewById(101);
            holder.bannerTitle = (TextView)item.findViewById(102);
            holder.bannerSubText = (TextView)item.findViewById(103);
            holder.bannerButton = (TextView)item.findViewById(106);
            // Set only when the holder is created; a reused holder keeps the position it was first
            // built for.
            holder.position = position;
	        item.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
            item = convertView;
        }

        // Every row holds both layouts, and one is shown while the other is hidden. A recycled row
        // can therefore switch layouts after setViewType.
        if (viewType == 2) // banner
        {
            holder.gridLayout.setVisibility(View.GONE);
            holder.bannerLayout.setVisibility(View.VISIBLE);

            // Clipping to the outline runs only on API levels above 21. On older devices the
            // children are not clipped to the rounded background.
            if (Build.VERSION.SDK_INT > 21)
                holder.bannerLayout.setClipToOutline(true);

            // The cast requires bannerLayout's parent to be a FrameLayout. It gives 16dp of margin
            // on the left and right.
            FrameLayout.LayoutParams bannerLayoutParams = (FrameLayout.LayoutParams) holder.bannerLayout.getLayoutParams();
            bannerLayoutParams.leftMargin = DisplayUtils.dpToPx(context, 16);
            bannerLayoutParams.rightMargin = DisplayUtils.dpToPx(context, 16);
            holder.bannerLayout.setLayoutParams(bannerLayoutParams);

            // Types 43 and 48 read the item fields instead of the banner fields. In the banner
            // layout they are the only case that sends impressions.
            if (campaignType == 43 || campaignType == 48)
            {
                String shoppingRewardTitle = campaign.getItemTitle();
                ViewUtils.applyTextStyle(holder.bannerTitle, shoppingRewardTitle, 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, true);

                // A trailing space is appended. By Java string rules, a null description shows as
                // "null ".
                ViewUtils.applyTextStyle(holder.bannerSubText, campaign.getItemDescription() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, TextUtils.TruncateAt.END, false);

                String display = "";
                try {
                    // Groups digits in thousands using the default locale's separator. For
                    // example, 1234567 becomes "1,234,567" in a locale that uses commas, and the
                    // reward unit is appended after.
                    DecimalFormat format = new DecimalFormat("###,###");
                    display = format.format(campaign.getItemReward());
                } catch (Exception ignored) {
                    // If formatting fails, the raw value is used as a string, so 1234567 becomes
                    // "1234567".
                    display = "" + campaign.getItemReward();
                }
                display = display + campaign.getRewardUnit();

                ViewUtils.applyTextStyle(holder.bannerButton, display, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);

                // Clearing the background, setting a 61dp minimum width and setting width to
                // WRAP_CONTENT (-2) undoes whatever an earlier bind of this recycled row left on
                // the label.
                holder.bannerButton.setBackgroundDrawable(null);
                holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 61));
                holder.bannerButton.getLayoutParams().width = -2;

                // Apply the background on a later message loop pass
                final ViewHolder finalHolder = holder;
                // A Handler built with no Looper argument attaches to the calling thread's looper,
                // so the runnable runs on this thread after the current pass. It captures this
                // holder, so it acts on whatever the row shows when it runs.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.bannerButton.setBackgroundDrawable(backgroundNormal);
                    }
                });

                // The tag records the URL this image view is now bound to. Clearing the drawable
                // first stops a recycled row from showing the previous campaign's image while the
                // new one loads.
                holder.bannerImage.setTag(campaign.getItemImageUrl());
                holder.bannerImage.setImageDrawable(null);
                // Banner images pass zero width and height to the loader, while grid icons pass
                // 56dp.
                ImageLoader2.loadImage(context, campaign.getItemImageUrl(), holder.bannerImage, 0, 0, null);

                // The flag is set before any request, so later binds of the same Campaign object
                // never request again, whether or not the requests succeed.
                if(!campaign.isImpressionSent()) {
                    campaign.setImpressionSent(true);
    				if(network == null) {
    					network = new NetworkController(context);
    				}
                    // Needs a non-null list. Each URL is requested once with an empty string
                    // argument, and the listener ignores the response.
                    List<String> impressionURLs = (List<String>) campaign.getImpressionUrls();
                    for (String impressionURL : impressionURLs) {
                        NetworkController.NetResponseListener impListener = new NetworkController.NetResponseListener() {
                            @Override
                            public void onNetResponseListener(int netid, ApiResponse response) {
                            }
                        };
    					network.request(14, impressionURL, "", impListener);
                    }
                }
            }
            else if (campaignType == 46 || campaignType == 53)
            {
                String shoppingRewardTitle = campaign.getItemTitle();
                ViewUtils.applyTextStyle(holder.bannerTitle, shoppingRewardTitle, 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, true);

                ViewUtils.applyTextStyle(holder.bannerSubText, campaign.getItemCaption() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, TextUtils.TruncateAt.END, false);

                String display = "";
                try {
                    DecimalFormat format = new DecimalFormat("###,###");
                    display = format.format(campaign.getItemReward());
                } catch (Exception ignored) {
                    display = "" + campaign.getItemReward();
                }

                // When status text is present, clickListener.statusText replaces the amount
                // without a unit, and the formatted number is not used.
                if (campaign.hasStatusText()) {
                    ViewUtils.applyTextStyle(holder.bannerButton, clickListener.statusText, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, false);
                } else {
                    display = display + campaign.getRewardUnit();
                    ViewUtils.applyTextStyle(holder.bannerButton, display, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);
                }

                holder.bannerButton.setBackgroundDrawable(null);
                holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 61));
                holder.bannerButton.getLayoutParams().width = -2;

                // Apply the background on a later message loop pass
                final ViewHolder finalHolder = holder;
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        finalHolder.bannerButton.setBackgroundDrawable(backgroundNormal);
                    }
                });

                holder.bannerImage.setTag(campaign.getItemImageUrl());
                holder.bannerImage.setImageDrawable(null);
                ImageLoader2.loadImage(context, campaign.getItemImageUrl(), holder.bannerImage, 0, 0, null);
            }
            else
            {
                String campaignName = campaign.getBannerTitle();
                ViewUtils.applyTextStyle(holder.bannerTitle, campaignName, 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, true);

                ViewUtils.applyTextStyle(holder.bannerSubText, campaign.getDescription() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, TextUtils.TruncateAt.END, false);

                String display = "";
                try {
                    DecimalFormat format = new DecimalFormat("###,###");
                    display = format.format(campaign.getRewardQuantity());
                } catch (Exception ignored) {
                    display = "" + campaign.getRewardQuantity();
                }
                display = display + campaign.getRewardUnit();

                // The action style shows clickListener.actionText in white on backgroundActive,
                // set at once. The other path posts backgroundNormal instead.
                if(campaign.isActionStyle()) {
                    ViewUtils.applyTextStyle(holder.bannerButton, clickListener.actionText, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, true);

                    holder.bannerButton.setBackgroundDrawable(null);
                    holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 61));
                    holder.bannerButton.getLayoutParams().width = -2;
                    holder.bannerButton.setBackgroundDrawable(backgroundActive);
                } else {
                    ViewUtils.applyTextStyle(holder.bannerButton, display, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);

                    holder.bannerButton.setBackgroundDrawable(null);
                    holder.bannerButton.setMinWidth(DisplayUtils.dpToPx(context, 61));
                    holder.bannerButton.getLayoutParams().width = -2;

                    // Apply the background on a later message loop pass
                    final ViewHolder finalHolder = holder;
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            finalHolder.bannerButton.setBackgroundDrawable(backgroundNormal);
                        }
                    });
                }

                // The banner image of other campaign types comes from the banner image URL read at
                // the top of getView.
                holder.bannerImage.setTag(offerImgURL);
                holder.bannerImage.setImageDrawable(null);
                ImageLoader2.loadImage(context, offerImgURL, holder.bannerImage, 0, 0, null);
            }
        }
        else
        {
            // The grid layout is shown, the banner is hidden, and the title container's background
            // is reset to 0 (transparent) for reused rows.
            holder.gridLayout.setVisibility(View.VISIBLE);
            holder.bannerLayout.setVisibility(View.GONE);
            holder.titleContainer.setBackgroundColor(0);

            if (Build.VERSION.SDK_INT > 21)
                holder.gridLayout.setClipToOutline(true);

            // Types 43 and 48 also send impressions in the grid layout, guarded by the same
            // per-campaign flag.
            if (campaignType == 43 || campaignType == 48) {

                String shoppingRewardTitle = campaign.getItemTitle();
                ViewUtils.applyTextStyle(holder.titleText, shoppingRewardTitle, 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, true);

                ViewUtils.applyTextStyle(holder.subText, campaign.getItemDescription() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, TextUtils.TruncateAt.END, false);

                String display = "";
                try {
                    DecimalFormat format = new DecimalFormat("###,###");
                    display = format.format(campaign.getItemReward());
                } catch (Exception ignored) {
                    display = "" + campaign.getItemReward();
                }

                display = display + campaign.getRewardUnit();


                ViewUtils.applyTextStyle(holder.priceText, display, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);

                holder.priceText.setBackgroundDrawable(null);
                holder.priceText.setMinWidth(DisplayUtils.dpToPx(context, 61));
                holder.priceText.getLayoutParams().width = -2;
                // In the grid layout backgroundNormal is set at once, not posted as in the banner
                // layout.
                holder.priceText.setBackgroundDrawable(backgroundNormal);

                if(!campaign.isImpressionSent()) {
                    campaign.setImpressionSent(true);
    				if(network == null) {
    					network = new NetworkController(context);
    				}
                    List<String> impressionURLs = (List<String>) campaign.getImpressionUrls();
                    for (String impressionURL : impressionURLs) {
                        NetworkController.NetResponseListener impListener = new NetworkController.NetResponseListener() {
                            @Override
                            public void onNetResponseListener(int netid, ApiResponse response) {
                            }
                        };
    					network.request(14, impressionURL, "", impListener);
                    }
                }

                // The icon is set to a centered 56dp square, the container background is removed
                // and the badge is hidden. A recycled row that showed a badge is reset this way.
                FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56));
                iconLayoutParams.gravity = Gravity.CENTER;
                holder.icon.setLayoutParams(iconLayoutParams);
                holder.iconContainer.setBackgroundDrawable(null);
                holder.iconBadge.setVisibility(View.GONE);

                holder.icon.setTag(campaign.getIconImageUrl());
                holder.icon.setImageDrawable(null);
                ImageLoader2.loadImage(context, campaign.getIconImageUrl(), holder.icon, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
            }
            else if (campaignType == 46 || campaignType == 53)
            {

                String videoTitle = campaign.getItemTitle();
                ViewUtils.applyTextStyle(holder.titleText, videoTitle, 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, true);

                ViewUtils.applyTextStyle(holder.subText, campaign.getItemCaption() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, TextUtils.TruncateAt.END, false);

                String display = "";
                try {
                    DecimalFormat format = new DecimalFormat("###,###");
                    display = format.format(campaign.getItemReward());
                } catch (Exception ignored) {
                    display = "" + campaign.getItemReward();
                }

                if (campaign.hasStatusText()) {
                    ViewUtils.applyTextStyle(holder.priceText, clickListener.statusText, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, false);
                } else {
                    display = display + campaign.getRewardUnit();
                    ViewUtils.applyTextStyle(holder.priceText, display, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);
                }

                holder.priceText.setBackgroundDrawable(null);
                holder.priceText.setMinWidth(DisplayUtils.dpToPx(context, 61));
                holder.priceText.getLayoutParams().width = -2;
                holder.priceText.setBackgroundDrawable(backgroundNormal);

                FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56));
                iconLayoutParams.gravity = Gravity.CENTER;
                holder.icon.setLayoutParams(iconLayoutParams);
                holder.iconContainer.setBackgroundDrawable(null);
                holder.iconBadge.setVisibility(View.GONE);

                // For types 46 and 53 the icon loads the item image URL, not the icon URL.
                holder.icon.setTag(campaign.getItemImageUrl());
                holder.icon.setImageDrawable(null);
                ImageLoader2.loadImage(context, campaign.getItemImageUrl(), holder.icon, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
            }
            else
            {
                // Other types use getTitle here, but getBannerTitle in the banner layout.
                String campaignName = campaign.getTitle();
                ViewUtils.applyTextStyle(holder.titleText, campaignName, 14, Color.parseColor("#212529"), null, 0, 0, TextUtils.TruncateAt.END, true);

                ViewUtils.applyTextStyle(holder.subText, campaign.getDescription() + " ", 13, Color.parseColor("#808C99"), null, 0, 0, TextUtils.TruncateAt.END, false);

                String display = "";
                try {
                    DecimalFormat format = new DecimalFormat("###,###");
                    display = format.format(campaign.getRewardQuantity());
                } catch (Exception ignored) {
                    display = "" + campaign.getRewardQuantity();
                }
                display = display + campaign.getRewardUnit();

                if(campaign.isActionStyle()) {
                    ViewUtils.applyTextStyle(holder.priceText, clickListener.actionText, 14, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, true);

                    holder.priceText.setBackgroundDrawable(null);
                    holder.priceText.setMinWidth(DisplayUtils.dpToPx(context, 61));
                    holder.priceText.getLayoutParams().width = -2;
                    holder.priceText.setBackgroundDrawable(backgroundActive);

                } else {

                    ViewUtils.applyTextStyle(holder.priceText, display, 14, ApRewardStyle.mainOfferwallColor, null, 0, 0, TextUtils.TruncateAt.END, true);

                    holder.priceText.setBackgroundDrawable(null);
                    holder.priceText.setMinWidth(DisplayUtils.dpToPx(context, 61));
                    holder.priceText.getLayoutParams().width = -2;
                    holder.priceText.setBackgroundDrawable(backgroundNormal);
                }

                // Badge
                boolean isBadge = campaign.hasBadge();
                // The icon shrinks to 52dp inside a container drawn with offerImageBackground. Its
                // 2dp stroke fills the 4dp difference from 56dp, 2dp on each side. The badge view
                // is shown over it with backgroundBadge.
                if(isBadge) {
                    FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 52), DisplayUtils.dpToPx(context, 52));
                    iconLayoutParams.gravity = Gravity.CENTER;
                    holder.icon.setLayoutParams(iconLayoutParams);
                    holder.iconContainer.setBackgroundDrawable(offerImageBackground);
                    holder.iconBadge.setBackgroundDrawable(backgroundBadge);
                    holder.iconBadge.setVisibility(View.VISIBLE);

                }
                else
                {
                    FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56));
                    iconLayoutParams.gravity = Gravity.CENTER;
                    holder.icon.setLayoutParams(iconLayoutParams);
                    holder.iconContainer.setBackgroundDrawable(null);
                    holder.iconBadge.setVisibility(View.GONE);
                }

                holder.icon.setTag(campaign.getIconImageUrl());
                holder.icon.setImageDrawable(null);
                // The image is requested at 56dp even when the badge case shows the icon at 52dp.
                ImageLoader2.loadImage(context, campaign.getIconImageUrl(), holder.icon, DisplayUtils.dpToPx(context, 56), DisplayUtils.dpToPx(context, 56), null);
            }

        }

		// Added on every call, including reuses of the same row, so the list grows with each bind
		// until releaseViews runs.
		this.viewRefs.add(new WeakReference(item));

        return item;
    }

    /**
     * The new value applies to rows bound after the change. Rows already on screen keep their
     * layout until getView binds them again.
     */
    public void setViewType(int type)
    {
        this.viewType = type;
    }

    /**
     * Its fields are filled once when a row is built and read back from the row's tag on each
     * reuse.
     */
    public class ViewHolder {
        public LinearLayout gridLayout;
        public RoundImageView icon;
        public ImageView iconBadge;
        public LinearLayout titleContainer;
        public TextView titleText;
        public TextView subText;
        public TextView priceText;
        public FrameLayout iconContainer;
        public LinearLayout bannerLayout;
        public ImageView bannerImage;
        public TextView bannerTitle;
        public TextView bannerSubText;
        public TextView bannerButton;
        public int position;
    }

    /**
     * Passes each recorded view to ViewRecycler.recycle, then clears the list and sets it to null.
     * Any exception is swallowed. After it returns viewRefs is null, so getView must not run again
     * on this adapter.
     */
    public void releaseViews() {
    	try {
	        if(viewRefs != null) {
	            Iterator it = viewRefs.iterator();
	            while(it.hasNext()) {
	               WeakReference wr = (WeakReference) it.next();
	               // wr.get() gives null for a view that was already collected, and that null is
	               // passed on as is.
	               ViewRecycler.recycle((View) wr.get());
	            }
	            viewRefs.clear();
	            viewRefs = null;
	        }
    	} catch (Exception ignored) {}
    }

}
