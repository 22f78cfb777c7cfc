/*
 * Adapts a list of Campaign objects into offerwall rows. Each row view holds two layouts, and mode
 * picks which one is visible and filled. Rows come from OfferwallListItemView.create, and their
 * children are found once by fixed numeric ids and kept in a ViewHolder stored as the view tag.
 * The constructor builds the rounded backgrounds once, and every row reuses the same instances.
 * getView also sends impression URLs once per campaign for some media types and keeps a weak
 * reference to each returned view, which release later passes to ViewRecycler.recycle.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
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

public class CampaignListAdapter2 extends BaseAdapter {
    /**
     * Raw list whose elements getView casts to Campaign. An element of another type throws
     * ClassCastException. A null list gives a count of 0.
     */
    private List items;
    private Context context;
    private TextResources texts;
    private boolean useBorder;
    private int itemPadding;
    private int mode;
    /**
     * Gains one weak reference on every getView call, including calls that rebind a reused view.
     * release empties it and sets it to null.
     */
    private List attachedViews = new ArrayList();
    /**
     * Created lazily, the first time an impression needs sending, and reused after that.
     */
    private NetworkController requestor;
    private boolean compact;
    private GradientDrawable normalBg;
    private GradientDrawable participateBg;
    private GradientDrawable rewardBg;
    private GradientDrawable iconBg;

    public CampaignListAdapter2(Context context, List items, TextResources texts, boolean useBorder, int itemPadding, int mode, boolean compact) {
        this.context = context;
        this.itemPadding = itemPadding;
        this.mode = mode;
        this.items = items;
        this.texts = texts;
        this.useBorder = useBorder;
        this.compact = compact;

        // Solid pill shapes with a 16dp radius: light grey is the default action background and
        // blue marks a participated campaign. rewardBg is square with a 1dp stroke, and iconBg has
        // a transparent fill with an 18dp rounded stroke.
        normalBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xfff3f3f3, 0xfff3f3f3});
        normalBg.setShape(GradientDrawable.RECTANGLE);
        normalBg.setCornerRadius(DisplayUtils.toPx(context, 16));
        normalBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        participateBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xff7590e9, 0xff7590e9});
        participateBg.setShape(GradientDrawable.RECTANGLE);
        participateBg.setCornerRadius(DisplayUtils.toPx(context, 16));
        participateBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);

        rewardBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xffffffff, 0xffffffff});
        rewardBg.setShape(GradientDrawable.RECTANGLE);
        rewardBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rewardBg.setStroke(DisplayUtils.toPx(context, 1), Color.parseColor("#ececec"));

        iconBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x00000000, 0x00000000});
        iconBg.setShape(GradientDrawable.RECTANGLE);
        iconBg.setCornerRadius(DisplayUtils.toPx(context, 18));
        iconBg.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        iconBg.setStroke(DisplayUtils.toPx(context, 1), Color.parseColor("#ececec"));
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        else return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, and getItemId always returns 0. Row data is read straight from
        // items inside getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only affects rows bound after the change. Rows already on screen keep their layout until
     * getView runs for them again.
     */
    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ViewHolder holder;
        final Campaign currentItem = (Campaign)items.get(position);
        View convertView = v;
        final String logoUrl = currentItem.getIconUrl();
        final String feedImageUrl = currentItem.getFeedImageUrl();
        final String title = currentItem.getTitle();
        final String description = currentItem.getDescription();
        final int mediaType = currentItem.getMediaType();
        final String integrateIdx = currentItem.getIntegrateIdx();
        // A new row is created with the current mode and flags. Ids 0 to 7 reach the list-row
        // children and ids 100 to 106 reach the reward-row children. Both groups exist in every
        // row, so a later mode change only needs to toggle visibility.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = OfferwallListItemView.create(context, this.useBorder, true, this.itemPadding, this.mode, this.compact);

            holder.listLayout = (LinearLayout) convertView.findViewById(0);
            holder.bgLayout = (LinearLayout) convertView.findViewById(1);

            holder.iconView = (RoundImageView) convertView.findViewById(2);
            holder.iconFrame = (LinearLayout) convertView.findViewById(3);

            holder.titleText = (TextView) convertView.findViewById(4);
            holder.subtitleText = (TextView)convertView.findViewById(5);
            holder.actionText = (TextView)convertView.findViewById(6);

            holder.iconImage = (ImageView)convertView.findViewById(7);

            holder.rewardLayout = (LinearLayout) convertView.findViewById(100);
            holder.rewardIcon = (ImageView)convertView.findViewById(101);
            holder.rewardTitleText = (TextView)convertView.findViewById(102);
            holder.rewardAmountText  = (TextView)convertView.findViewById(103);
            holder.rewardPriceText = (TextView)convertView.findViewById(104);
            holder.rewardDescText = (TextView)convertView.findViewById(105);
            holder.rewardActionText = (TextView)convertView.findViewById(106);

            // Set only when the view is created. On a reused view it still holds the first
            // position that view was bound to.
            holder.position = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // mode 0 shows the regular list row, any other mode the reward feed row
        if(mode == 0) {
            holder.listLayout.setVisibility(View.VISIBLE);
            holder.rewardLayout.setVisibility(View.GONE);

            holder.iconFrame.setBackgroundColor(Color.TRANSPARENT);
            holder.bgLayout.setBackgroundColor(StyleConfig.getInstance().getInt("CAMPAIGN_LIST_BG_COLOR"));

            // For these media types, the title is the ad title and the subtitle shows the ad
            // budget instead of the reward quantity. The two branches build identical text.
            // "###,###" groups digits, so 1234567 becomes "1,234,567", with a locale-dependent
            // separator. If formatting throws, the raw value is printed instead.
            if(mediaType == 43 || mediaType == 48) {
                ViewUtils.applyTextStyleWithSpacing(holder.titleText, currentItem.getAdTitle(), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0,2, TextUtils.TruncateAt.END, false);
                String convertedAdBudget;
                try {
                    convertedAdBudget = new DecimalFormat("###,###").format(currentItem.getAdBudget());
                } catch (Exception e) {
                    convertedAdBudget = "" + currentItem.getAdBudget();
                }

                // The parts are joined with no separators. For example, label "Up to ", budget
                // "1,000", unit "pt" and suffix "!" give "Up to 1,000pt!".
                ViewUtils.applyTextStyleWithSpacing(holder.subtitleText, currentItem.getAdBudgetLabel() + convertedAdBudget + currentItem.getRewardUnit() + this.texts.rewardSuffix, 10, Color.parseColor("#969696"), null, 0, 1, TextUtils.TruncateAt.END, false);
            } else if(mediaType == 46 || mediaType == 53){
                ViewUtils.applyTextStyleWithSpacing(holder.titleText, currentItem.getAdTitle(), StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0,2, TextUtils.TruncateAt.END, false);
                String convertedAdBudget;
                try {
                    convertedAdBudget = new DecimalFormat("###,###").format(currentItem.getAdBudget());
                } catch (Exception e) {
                    convertedAdBudget = "" + currentItem.getAdBudget();
                }

                ViewUtils.applyTextStyleWithSpacing(holder.subtitleText, currentItem.getAdBudgetLabel() + convertedAdBudget + currentItem.getRewardUnit() + this.texts.rewardSuffix, 10, Color.parseColor("#969696"), null, 0, 1, TextUtils.TruncateAt.END, false);
            }else {
                ViewUtils.applyTextStyleWithSpacing(holder.titleText, title, StyleConfig.getInstance().getInt("CAMPAIGN_LIST_TITLE_TEXT_SIZE_DP"), Color.parseColor(StyleConfig.getInstance().getString("CAMPAIGN_LIST_TITLE_TEXT_COLOR")), null, 0,2, TextUtils.TruncateAt.END, false);

                ViewUtils.applyTextStyleWithSpacing(holder.subtitleText, currentItem.getRewardLabel() + currentItem.getRewardQuantity() + currentItem.getRewardUnit() + this.texts.rewardSuffix, 10, Color.parseColor("#969696"), null, 0, 1, TextUtils.TruncateAt.END, false);
            }

            // Each branch sets the background explicitly, so a reused row never keeps a previous
            // campaign's participated state. Only media types 7 and 23 check the per-campaign flag
            // stored under "participateFlag", keyed by integrateIdx. When set, the button shows
            // the participated text, white text and the blue background.
            String actionBtnString = texts.participateButtonText;
            int messageColor = Color.parseColor("#6280e3");

            if(mediaType == 7 || mediaType == 23) {
                boolean participateFlag = PreferenceStore.getInstance().getBoolean(context, "participateFlag", integrateIdx, false);
                if (participateFlag) {
                    actionBtnString = texts.participatedButtonText;
                    messageColor = Color.parseColor("#ffffff");
                    holder.actionText.setBackgroundDrawable(participateBg);
                }else{
                    holder.actionText.setBackgroundDrawable(normalBg);
                }
            }else{
                holder.actionText.setBackgroundDrawable(normalBg);
            }

            ViewUtils.applyTextStyleWithSpacing(holder.actionText, actionBtnString, 10, messageColor, null, 0,2, TextUtils.TruncateAt.END, false);

            // The image is cleared before the asynchronous load, so a reused row does not show the
            // previous campaign's icon while the new one loads.
            holder.iconView.setTag(logoUrl);
            holder.iconView.setImageDrawable(null);
            holder.iconView.setBackgroundDrawable(iconBg);

            APSize appIconSize = StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");

            ImageLoader2.load(context, logoUrl, holder.iconView, DisplayUtils.toPx(context, appIconSize.getWidth()), DisplayUtils.toPx(context, appIconSize.getHeight()), null);
        }else{
            holder.listLayout.setVisibility(View.GONE);
            holder.rewardLayout.setVisibility(View.VISIBLE);
            holder.rewardLayout.setBackgroundDrawable(rewardBg);

            // Reward rows show the feed title, then the reward label, a grouped quantity and the
            // unit, as separate text views, all using the feed reward colour from StyleConfig.
            ViewUtils.applyTextStyleWithSpacing(holder.rewardTitleText, currentItem.getFeedTitle(), 12, Color.parseColor("#232532"), null, 0, 0, TextUtils.TruncateAt.END, false);
            ViewUtils.applyTextStyleWithSpacing(holder.rewardAmountText, currentItem.getRewardLabel() + " ", 10, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0, 0, TextUtils.TruncateAt.END, false);

            String convertedAdBudget;
            try {
                convertedAdBudget = new DecimalFormat("###,###").format(currentItem.getRewardQuantity());
            } catch (Exception e) {
                convertedAdBudget = "" + currentItem.getRewardQuantity();
            }
            ViewUtils.applyTextStyleWithSpacing(holder.rewardPriceText, convertedAdBudget, 10, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0,0, TextUtils.TruncateAt.END, true);
            ViewUtils.applyTextStyleWithSpacing(holder.rewardDescText, currentItem.getRewardUnit(), 10, StyleConfig.getInstance().getInt("FEED_OFFERWALL_LIST_REWARD_TEXT_COLOR"), null, 0,0, TextUtils.TruncateAt.END, true);

            String actionBtnString = texts.participateButtonText;
            int messageColor = Color.parseColor("#6280e3");

            if(mediaType == 7 || mediaType == 23) {
                boolean participateFlag = PreferenceStore.getInstance().getBoolean(context, "participateFlag", integrateIdx, false);
                if (participateFlag) {
                    actionBtnString = texts.participatedButtonText;
                    messageColor = Color.parseColor("#ffffff");
                    holder.rewardActionText.setBackgroundDrawable(participateBg);
                }else{
                    holder.rewardActionText.setBackgroundDrawable(normalBg);
                }
            }else{
                holder.rewardActionText.setBackgroundDrawable(normalBg);
            }
            ViewUtils.applyTextStyleWithSpacing(holder.rewardActionText, actionBtnString, 10, messageColor, null, 0,0, TextUtils.TruncateAt.END, false);


            holder.rewardIcon.setTag(feedImageUrl);
            holder.rewardIcon.setImageDrawable(null);

            ImageLoader2.load(context, feedImageUrl, holder.rewardIcon, 0, 0, null);
        }


        // impression tracking urls are requested only once per campaign
        if ((mediaType == 43 || mediaType == 48) && !currentItem.isImpressionSent()) {
            currentItem.setImpressionSent(true);
            if (requestor == null) {
                requestor = new NetworkController(context);
            }
            for (String impZtUrl : (List<String>) currentItem.getImpressionUrls()) {
                requestor.send(14, impZtUrl, "", new NetworkController.NetResponseListener() {
                    @Override
                    public void onNetResponseListener(int resultCode, ApiResponse resp) {
                    }
                });
            }
        }
        // A weak reference lets a row be garbage-collected even while it is still listed here.
        attachedViews.add(new WeakReference(convertView));

        return convertView;
    }

    /**
     * ref.get may return null for a view that has already been collected, and that null is passed
     * to recycle as it is. Any exception is swallowed. A second call does nothing, because the
     * list is null by then.
     */
    public void release() {
        try {
            if (attachedViews != null) {
                Iterator it = attachedViews.iterator();
                while (it.hasNext()) {
                    WeakReference ref = (WeakReference) it.next();
                    View view = (View) ref.get();
                    ViewRecycler.recycle(view);
                }
                attachedViews.clear();
                attachedViews = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Filled once per created row from its id lookups and stored as the row's tag. Reuse then only
     * rebinds data.
     */
    public class ViewHolder {
        public int position;
        public LinearLayout listLayout;
        public LinearLayout bgLayout;
        public RoundImageView iconView;
        public LinearLayout iconFrame;
        public TextView subtitleText;
        public TextView actionText;
        public TextView titleText;

        public ImageView iconImage;

        public LinearLayout rewardLayout;
        public ImageView rewardIcon;
        public TextView rewardTitleText;
        public TextView rewardAmountText;
        public TextView rewardPriceText;
        public TextView rewardDescText;
        public TextView rewardActionText;
    }
}
