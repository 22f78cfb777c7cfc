package com.igaworks.adpopcorn;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of CampaignListAdapter: a list cell holding a grid card (ids 0 to 8) and a feed card (ids 100 to 106), which
 * the adapter looks up by those ids and shows one of, by its view mode.
 */
public final class CampaignItemView2 {
    private CampaignItemView2() {
    }

    /**
     * Grid card: top layout 0 (thumbnail 8 over image layout 1, which holds app icon 2 and bottom layout 3 with title 4,
     * subtitle 5 and reward 6 beside it, and the action label 7). Feed card: overlay layout 100 with banner image 101,
     * title 102, subtitle 103, and reward 104, unit 105 and button 106 in one line; the adapter shows one card by its
     * view mode. asListItem gives the cell list-item params; with enabled false the action label shows disabled.
     */
    public static FrameLayout create(Context context, boolean highlight, boolean asListItem, int layoutType, int viewMode, boolean enabled) {
        FrameLayout cell = new FrameLayout(context);
        if (asListItem) cell.setLayoutParams(new AbsListView.LayoutParams(-1, -2));

        LinearLayout top = linear(context, 0, LinearLayout.VERTICAL);
        cell.addView(top, new FrameLayout.LayoutParams(-1, -2));
        ImageView thumbnail = new ImageView(context);
        thumbnail.setId(8);
        top.addView(thumbnail, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout imageLayout = linear(context, 1, LinearLayout.HORIZONTAL);
        imageLayout.setGravity(Gravity.CENTER_VERTICAL);
        top.addView(imageLayout, new LinearLayout.LayoutParams(-1, -2));
        RoundImageView icon = new RoundImageView(context, DisplayUtils.dpToPx(context, 10));
        icon.setId(2);
        int iconSize = DisplayUtils.dpToPx(context, 48);
        imageLayout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
        LinearLayout bottom = linear(context, 3, LinearLayout.VERTICAL);
        imageLayout.addView(bottom, new LinearLayout.LayoutParams(0, -2, 1f));
        bottom.addView(text(context, 4));
        LinearLayout line = linear(context, -1, LinearLayout.HORIZONTAL);
        bottom.addView(line);
        line.addView(text(context, 5));
        line.addView(text(context, 6));
        TextView action = text(context, 7);
        action.setGravity(Gravity.CENTER);
        action.setEnabled(enabled);
        imageLayout.addView(action);

        LinearLayout overlay = linear(context, 100, LinearLayout.VERTICAL);
        cell.addView(overlay, new FrameLayout.LayoutParams(-1, -2));
        ImageView banner = new ImageView(context);
        banner.setId(101);
        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        overlay.addView(banner, new LinearLayout.LayoutParams(-1, DisplayUtils.dpToPx(context, 160)));
        overlay.addView(text(context, 102));
        overlay.addView(text(context, 103));
        LinearLayout rewardLine = linear(context, -1, LinearLayout.HORIZONTAL);
        rewardLine.setGravity(Gravity.CENTER_VERTICAL);
        overlay.addView(rewardLine);
        rewardLine.addView(text(context, 104));
        rewardLine.addView(text(context, 105), new LinearLayout.LayoutParams(0, -2, 1f));
        rewardLine.addView(text(context, 106));
        return cell;
    }

    static LinearLayout linear(Context context, int id, int orientation) {
        LinearLayout layout = new LinearLayout(context);
        if (id >= 0) layout.setId(id);
        layout.setOrientation(orientation);
        return layout;
    }

    static TextView text(Context context, int id) {
        TextView view = new TextView(context);
        view.setId(id);
        return view;
    }
}
