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
 * The top bar of the partner offerwall: close button area (id 0), title (OFFERWALL_TITLE_TEXT), the FAQ (id 2),
 * inquiry (id 3) and policy (id 5) buttons, and the reward summary: currency (id 7) and amount (id 8).
 */
public class TopBarLayout extends RelativeLayout {

    public TopBarLayout(Context context) {
        super(context);
        StyleConfig style = StyleConfig.getInstance();
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, style.getInt("TOP_BAR_HEIGHT"))));
        setBackgroundColor(style.getInt("TOP_BAR_BG_COLOR"));
        TextResources texts = TextResources.getInstance();

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout close = new LinearLayout(context);
        close.setId(0);
        close.setGravity(Gravity.CENTER);
        int pad = DisplayUtils.dpToPx(context, 12);
        close.setPadding(pad, 0, pad, 0);
        ImageView closeIcon = new ImageView(context);
        ImageLoader.load(context, "igaw_ap_ic_arrow_back.png", closeIcon, false);
        close.addView(closeIcon, new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 24), DisplayUtils.dpToPx(context, 24)));
        left.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(context);
        ViewUtils.applyTextStyle(title, style.getString("OFFERWALL_TITLE_TEXT"), style.getInt("TOP_BAR_TEXT_SIZE_DP"),
                style.getInt("TOP_BAR_TEXT_COLOR"), null, 0, 1, TextUtils.TruncateAt.END, style.getBoolean("TOP_BAR_TEXT_BOLD"));
        left.addView(title);
        TextView currency = new TextView(context);
        currency.setId(7);
        LinearLayout.LayoutParams currencyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        currencyParams.leftMargin = pad;
        left.addView(currency, currencyParams);
        TextView amount = new TextView(context);
        amount.setId(8);
        left.addView(amount);
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(left, leftParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.addView(button(context, 2, texts.faqButtonText));
        right.addView(button(context, 3, texts.otherInquiryTitle));
        right.addView(button(context, 5, texts.privacyPolicyTitle));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightParams);
    }

    private static TextView button(Context context, int id, String text) {
        TextView button = new TextView(context);
        button.setId(id);
        int pad = DisplayUtils.dpToPx(context, 8);
        button.setPadding(pad, 0, pad, 0);
        ViewUtils.applyTextStyle(button, text, 12, Color.parseColor("#555555"), null, 0, 1, TextUtils.TruncateAt.END, false);
        return button;
    }
}
