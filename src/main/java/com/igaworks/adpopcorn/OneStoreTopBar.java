package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.StyleConfig;

/**
 * The top bar of the store's offerwall: the back button area (id 1, a LinearLayout), the title
 * (OFFERWALL_TITLE_TEXT), the FAQ button (id 2, a TextView) and, for the grid layout, the reward summary
 * (id 3, with its label id 4 and value id 5) that the layout fills.
 */
public class OneStoreTopBar extends RelativeLayout {

    public OneStoreTopBar(Context context, boolean isGridLayout) {
        super(context);
        StyleConfig style = StyleConfig.getInstance();
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, style.getInt("TOP_BAR_HEIGHT"))));
        setBackgroundColor(style.getInt("TOP_BAR_BG_COLOR"));

        LinearLayout backArea = new LinearLayout(context);
        backArea.setId(1);
        backArea.setGravity(Gravity.CENTER_VERTICAL);
        backArea.setPadding(DisplayUtils.dpToPx(context, style.getInt("TOP_BAR_BACK_BTN_L_PADDING")), 0,
                DisplayUtils.dpToPx(context, style.getInt("TOP_BAR_BACK_BTN_R_PADDING")), 0);
        ImageView back = new ImageView(context);
        ImageLoader.load(context, "igaw_ap_ic_arrow_back.png", back, false);
        backArea.addView(back, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24)));
        TextView title = new TextView(context);
        ViewUtils.applyTextStyle(title, style.getString("OFFERWALL_TITLE_TEXT"), style.getInt("TOP_BAR_TEXT_SIZE_DP"),
                style.getInt("TOP_BAR_TEXT_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, style.getBoolean("TOP_BAR_TEXT_BOLD"));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = DisplayUtils.dpToPx(context, 8);
        backArea.addView(title, titleParams);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backArea, backParams);

        TextView faq = new TextView(context);
        faq.setId(2);
        faq.setGravity(Gravity.CENTER);
        faq.setPadding(DisplayUtils.dpToPx(context, 16), 0, DisplayUtils.dpToPx(context, 16), 0);
        ViewUtils.applyTextStyle(faq, TextResources.getInstance().faqButtonText, 14, Color.parseColor("#555555"), null, 0, 1,
                TextUtils.TruncateAt.END, false);
        RelativeLayout.LayoutParams faqParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        faqParams.addRule(ALIGN_PARENT_RIGHT);
        addView(faq, faqParams);

        if (isGridLayout) {
            LinearLayout summary = new LinearLayout(context);
            summary.setId(3);
            summary.setOrientation(LinearLayout.HORIZONTAL);
            summary.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(context);
            label.setId(4);
            summary.addView(label);
            TextView value = new TextView(context);
            value.setId(5);
            LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            valueParams.leftMargin = DisplayUtils.dpToPx(context, 4);
            summary.addView(value, valueParams);
            RelativeLayout.LayoutParams summaryParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            summaryParams.addRule(CENTER_IN_PARENT);
            addView(summary, summaryParams);
        }
    }
}
