package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * The special-offer header of the partner offerwall: a banner flipper of featured offers (id 1, slot tag 0) in a
 * container (id 0), and under it the pinned offers setItems gives (slot tags 1, 2, ...); a tap on a slot goes to
 * the click listener with the slot tag.
 */
public class SpecialOfferView extends LinearLayout {

    private final Context context;
    private final View.OnClickListener clickListener;
    private final LinearLayout pinnedRow;

    public SpecialOfferView(Context context, int screenWidth, boolean landscape, int offerwallType, TextResources texts,
                            View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.clickListener = clickListener;
        setOrientation(VERTICAL);

        LinearLayout container = new LinearLayout(context);
        container.setId(0);
        container.setOrientation(VERTICAL);
        ViewFlipper flipper = new ViewFlipper(context);
        flipper.setId(1);
        flipper.setTag(0);
        flipper.setOnClickListener(clickListener);
        int bannerHeight = landscape ? DisplayUtils.dpToPx(context, 120) : (int) (screenWidth * 0.45);
        container.addView(flipper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        pinnedRow = new LinearLayout(context);
        pinnedRow.setOrientation(HORIZONTAL);
        addView(pinnedRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** One slot per pinned offer: its icon and title, tagged 1, 2, ... in list order. */
    public void setItems(List<Campaign> items, boolean customViewMode) {
        pinnedRow.removeAllViews();
        if (items == null) {
            return;
        }
        int padding = DisplayUtils.dpToPx(context, 8);
        for (int i = 0; i < items.size(); i++) {
            Campaign campaign = items.get(i);
            LinearLayout slot = new LinearLayout(context);
            slot.setOrientation(VERTICAL);
            slot.setGravity(Gravity.CENTER_HORIZONTAL);
            slot.setPadding(padding, padding, padding, padding);
            slot.setTag(i + 1);
            slot.setOnClickListener(clickListener);

            ImageView icon = new ImageView(context);
            int iconSize = DisplayUtils.dpToPx(context, 56);
            slot.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            ImageLoader2.load(context, campaign.getIconUrl(), icon, iconSize, iconSize, null);

            TextView title = new TextView(context);
            ViewUtils.applyTextStyle(title, campaign.getTitle(), 12, Color.parseColor("#333333"), null, 0, 1, TextUtils.TruncateAt.END, false);
            slot.addView(title);

            pinnedRow.addView(slot, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
