/*
 * Builds the white offerwall header: a back icon on the left, a title beside it styled from
 * ApRewardStyle.offerwallTitle, a help icon on the right, and an empty touch area over the back
 * icon. The children are created with the application context and get ids 0 to 3, so code holding
 * the bar can look each one up.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;

public class OfferwallTitleBar extends RelativeLayout {

    private Context context;

    public OfferwallTitleBar(Context context, int titleBarPixel) {
        super(context);
        this.context = context;

        // The height argument goes through dpToPx, so it is treated as a dp value: passing 56
        // gives the pixel size of 56 dp.
        this.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(context, titleBarPixel)
        ));

        this.setBackgroundColor(Color.parseColor("#ffffff"));

        initViews();
    }

    private void initViews() {

        TextResources.getInstance();

        ImageView backBtn = new ImageView(context.getApplicationContext());
        LinearLayout backArea = new LinearLayout(context.getApplicationContext());

        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 26),
                DisplayUtils.dpToPx(context, 26));
        backLp.leftMargin = DisplayUtils.dpToPx(context, 16);
        backLp.rightMargin = DisplayUtils.dpToPx(context, 6);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backBtn.setLayoutParams(backLp);
        backBtn.setImageResource(R.drawable.ap_reward_back);
        backBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        backBtn.setId(0);

        TextView title = new TextView(context.getApplicationContext());
        title.setIncludeFontPadding(false);
        title.setBackgroundColor(0);
        title.setId(1);
        ViewUtils.applyTextStyle(title, ApRewardStyle.offerwallTitle, 18, Color.parseColor("#212529"), null, 0, 1, TextUtils.TruncateAt.END, true);
        title.setGravity(0x11);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // The title starts 16 + 24 + 10 = 50 dp from the left, which is 8 dp past the right edge
        // of the 26 dp back icon at its 16 dp margin.
        titleLp.leftMargin = DisplayUtils.dpToPx(context, 16) + DisplayUtils.dpToPx(context, 24) + DisplayUtils.dpToPx(context, 10);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        title.setLayoutParams(titleLp);

        addView(backBtn);
        addView(title);

        ImageView helpBtn = new ImageView(context.getApplicationContext());
        RelativeLayout.LayoutParams helpLp = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 26),
                DisplayUtils.dpToPx(context, 26));
        helpLp.rightMargin = DisplayUtils.dpToPx(context, 16);
        helpLp.leftMargin = DisplayUtils.dpToPx(context, 16);
        helpLp.addRule(RelativeLayout.CENTER_VERTICAL);
        helpLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        helpBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        helpBtn.setImageResource(R.drawable.ap_reward_help);
        helpBtn.setLayoutParams(helpLp);
        helpBtn.setId(2);

        addView(helpBtn);

        // The 42 by 44 dp area spans the back icon's 16 dp margin plus its 26 dp width, giving a
        // larger target than the icon alone.
        RelativeLayout.LayoutParams touchAreaLp = new RelativeLayout.LayoutParams(
                DisplayUtils.dpToPx(context, 42),
                DisplayUtils.dpToPx(context, 44));
        touchAreaLp.addRule(RelativeLayout.CENTER_VERTICAL);
        touchAreaLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        backArea.setLayoutParams(touchAreaLp);
        backArea.setId(3);
        // Added last, the area lies on top of the other children, so it is offered touches in that
        // region before the back icon is.
        addView(backArea);
    }
}
