/*
 * Builds one offerwall list cell in code as a FrameLayout holding two white rounded cards. One is
 * an app row with icon, title, subtitle and a payback line; the other is an image-sale card with a
 * wide image above a row of title, price and a fixed-size side label. Apart from the payback icon,
 * the constructor only creates, sizes and tags views with numeric ids and sets no text or images,
 * so filling a cell means finding its children by those ids. create() wraps the constructor and
 * picks layout params for the parent type, and scaleHeight gives the image height from the screen
 * width.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igaworks.adpopcorn.style.APSize;

public class OfferwallListItemView2 extends FrameLayout {

    private Context context;

    /**
     * Sizes are dp values converted with DisplayUtils.dpToPx, except the sale image height, which
     * is derived from DisplayUtils.getScreenWidth().
     */
    public OfferwallListItemView2(Context context, boolean isPend, int offerwallHeaderType, int groupPosition, boolean firstItem) {
        super(context);
        this.context = context;

        LinearLayout rowLayout = new LinearLayout(this.context);
        // The card height is the style value OFFERWALL_LIST_ITEM_HEIGHT in dp, set independently
        // of the fixed 128dp app row placed inside it.
        int h = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getInt("OFFERWALL_LIST_ITEM_HEIGHT");
        FrameLayout.LayoutParams rowLayoutParam = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, h));
        rowLayout.setOrientation(LinearLayout.VERTICAL);

        // Both cards take a 16dp top margin inside this FrameLayout.
        rowLayoutParam.topMargin = DisplayUtils.dpToPx(context, 16);

        rowLayout.setLayoutParams(rowLayoutParam);
        rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));

        // This drawable replaces the white color set on the previous line as the background.
        rowLayout.setBackgroundResource(R.drawable.lottemem_card_round_bg);

        LinearLayout appLayout = new LinearLayout(this.context);
        // The app row has a fixed 128dp height and centers its children vertically.
        appLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 128)));
        appLayout.setOrientation(LinearLayout.HORIZONTAL);
        appLayout.setGravity(Gravity.CENTER_VERTICAL);

        APSize iconSize = com.igaworks.adpopcorn.style.StyleConfig.getInstance().getSize("CAMPAIGN_LIST_APP_ICON_SIZE");
        // The icon is a RoundImageView built with 48dp as its second argument and sized from
        // CAMPAIGN_LIST_APP_ICON_SIZE; logoImageView is only a second reference, used later to
        // assign id 2.
        View appIcon = (View) new RoundImageView(this.context, DisplayUtils.dpToPx(this.context, 48));
        View logoImageView = appIcon;
        FrameLayout.LayoutParams appIconParam = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, iconSize.getWidth()), DisplayUtils.dpToPx(this.context, iconSize.getHeight()));
        appIconParam.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        appIconParam.rightMargin = DisplayUtils.dpToPx(this.context, 17);
        appIcon.setLayoutParams(appIconParam);
        appLayout.addView(appIcon);

        LinearLayout textLayout = new LinearLayout(this.context);
        // Zero width with weight 1 makes the text column take whatever width the row has left
        // after the icon and its 16dp and 17dp margins, less its own 16dp right margin.
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        textLayoutParams.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        textLayout.setLayoutParams(textLayoutParams);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        TextView titleTextView = new TextView(this.context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.bottomMargin = DisplayUtils.dpToPx(this.context, 4);
        titleTextView.setLayoutParams(titleParams);
        // The title and subtitle are each held to one line, so long text cannot make the column
        // taller.
        titleTextView.setMaxLines(1);

        TextView subTitleTextView = new TextView(this.context);
        LinearLayout.LayoutParams subTitleParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        subTitleParams.bottomMargin = DisplayUtils.dpToPx(this.context, 2);
        subTitleTextView.setLayoutParams(subTitleParams);
        subTitleTextView.setMaxLines(1);

        textLayout.addView(titleTextView);
        textLayout.addView(subTitleTextView);

        // The payback line sits under the subtitle inside the same text column.
        LinearLayout paybackLayout = new LinearLayout(this.context);
        paybackLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        paybackLayout.setOrientation(LinearLayout.HORIZONTAL);
        paybackLayout.setGravity(Gravity.CENTER_VERTICAL);

        View paybackIconView = (View) new ImageView(this.context);
        ImageView paybackIconImageView = (ImageView) paybackIconView;
        // The payback icon is a fixed 16x18dp image with a 6dp gap before the text.
        FrameLayout.LayoutParams paybackIconLayoutParam = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 16), DisplayUtils.dpToPx(this.context, 18));
        paybackIconImageView.setImageResource(R.drawable.lottemem_payback);
        paybackIconLayoutParam.rightMargin = DisplayUtils.dpToPx(this.context, 6);
        paybackIconView.setLayoutParams(paybackIconLayoutParam);

        paybackLayout.addView(paybackIconView);

        View paybackTextView = (View) new TextView(this.context);
        TextView paybackTextTextView = (TextView) paybackTextView;
        // Zero width with weight 1 lets the payback text fill the line after the icon; its 26dp
        // height and CENTER|LEFT gravity align it with the icon.
        paybackTextTextView.setLayoutParams(new LinearLayout.LayoutParams(0, DisplayUtils.dpToPx(this.context, 26), 1));
        paybackTextTextView.setGravity(Gravity.CENTER | Gravity.LEFT);

        paybackLayout.addView(paybackTextView);
        textLayout.addView(paybackLayout);

        appLayout.addView(textLayout);
        rowLayout.addView(appLayout);

        // The image height keeps a 720:376 ratio to the screen width; a width of 1080 gives
        // 1080/720*376 = 564.
        int imageSaleH = scaleHeight(DisplayUtils.getScreenWidth());

        LinearLayout imageSaleLayout = new LinearLayout(this.context);

        // The sale card is as tall as the image plus the 80dp row beneath it plus 6dp more.
        LayoutParams imageSaleLayoutParam = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 6) + imageSaleH + DisplayUtils.dpToPx(this.context, 80));
        imageSaleLayoutParam.topMargin = DisplayUtils.dpToPx(this.context, 16);

        imageSaleLayout.setLayoutParams(imageSaleLayoutParam);
        imageSaleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        imageSaleLayout.setBackgroundResource(R.drawable.lottemem_card_round_bg);
        imageSaleLayout.setOrientation(LinearLayout.VERTICAL);


        // This image is built with 0dp as RoundImageView's second argument, unlike the 48dp of the
        // app icon, and spans the card width at the ratio-derived height.
        View imageSaleImageView = (View) new RoundImageView(context, DisplayUtils.dpToPx(context, 0));
        LinearLayout.LayoutParams imageSaleImageViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, imageSaleH);
        imageSaleImageViewParam.gravity = Gravity.CENTER;
        imageSaleImageView.setLayoutParams(imageSaleImageViewParam);
        imageSaleLayout.addView(imageSaleImageView);

        LinearLayout rightLayout = new LinearLayout(this.context);
        // The 80dp bottom row is inset 16dp on each side and holds a weighted text column followed
        // by the fixed-size stair-step label.
        LinearLayout.LayoutParams imageSaleRightLayoutParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 80));
        imageSaleRightLayoutParam.leftMargin = DisplayUtils.dpToPx(this.context, 16);
        imageSaleRightLayoutParam.rightMargin = DisplayUtils.dpToPx(this.context, 16);
        imageSaleRightLayoutParam.gravity = Gravity.CENTER_VERTICAL;
        rightLayout.setLayoutParams(imageSaleRightLayoutParam);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);

        rightLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        imageSaleLayout.addView(rightLayout);

        LinearLayout textLayout2 = new LinearLayout(this.context);
        // Weight 1 gives the text column all the row width left after the 99dp label and the 14dp
        // gap.
        LinearLayout.LayoutParams textLayout2Params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        textLayout2Params.rightMargin = DisplayUtils.dpToPx(this.context, 14);
        textLayout2Params.gravity = Gravity.CENTER_VERTICAL;
        textLayout2.setLayoutParams(textLayout2Params);
        textLayout2.setGravity(Gravity.CENTER_VERTICAL);
        textLayout2.setOrientation(LinearLayout.VERTICAL);

        rightLayout.addView(textLayout2);

        TextView imageSaleTitleTextView = new TextView(this.context);
        // An 18dp title, a 6dp gap and a 16dp price line add up to 40dp, which fits inside the
        // 80dp row.
        LinearLayout.LayoutParams imageSaleTitleTextViewParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 18));
        imageSaleTitleTextViewParam.bottomMargin = DisplayUtils.dpToPx(this.context, 6);
        imageSaleTitleTextView.setSingleLine();
        imageSaleTitleTextView.setLayoutParams(imageSaleTitleTextViewParam);

        textLayout2.addView(imageSaleTitleTextView);

        LinearLayout textLayout3 = new LinearLayout(this.context);
        LinearLayout.LayoutParams textLayout3Params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(this.context, 16));
        textLayout3Params.gravity = Gravity.CENTER_VERTICAL;
        textLayout3.setGravity(Gravity.CENTER_VERTICAL);
        textLayout3.setLayoutParams(textLayout3Params);
        textLayout3.setOrientation(LinearLayout.HORIZONTAL);

        textLayout2.addView(textLayout3);

        // WRAP_CONTENT width lets the price take only the width its text needs; font padding is
        // removed so the text fits the 16dp height.
        TextView imageSaleSalePriceTextView = new TextView(this.context);
        LinearLayout.LayoutParams imageSaleSalePriceTextViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.context, 16));
        imageSaleSalePriceTextView.setLayoutParams(imageSaleSalePriceTextViewParam);
        imageSaleSalePriceTextView.setGravity(Gravity.CENTER);
        imageSaleSalePriceTextView.setSingleLine();
        imageSaleSalePriceTextView.setIncludeFontPadding(false);

        textLayout3.addView(imageSaleSalePriceTextView);

        TextView imageSaleGlobalCurrencyUnitTextView = new TextView(this.context);
        LinearLayout.LayoutParams imageSaleGlobalCurrencyUnitTextViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.context, 16));
        imageSaleGlobalCurrencyUnitTextViewParam.leftMargin = DisplayUtils.dpToPx(this.context, 4);
        imageSaleGlobalCurrencyUnitTextView.setSingleLine();
        imageSaleGlobalCurrencyUnitTextView.setIncludeFontPadding(false);
        imageSaleGlobalCurrencyUnitTextView.setLayoutParams(imageSaleGlobalCurrencyUnitTextViewParam);
        imageSaleGlobalCurrencyUnitTextView.setGravity(Gravity.CENTER);
        imageSaleGlobalCurrencyUnitTextView.setSingleLine();

        TextView imageSaleLocalCurrencyUnitTextView = new TextView(this.context);
        LinearLayout.LayoutParams imageSaleLocalCurrencyUnitTextViewParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(this.context, 18));
        imageSaleLocalCurrencyUnitTextViewParam.leftMargin = DisplayUtils.dpToPx(this.context, 2);
        imageSaleLocalCurrencyUnitTextView.setSingleLine();
        imageSaleLocalCurrencyUnitTextView.setIncludeFontPadding(false);
        imageSaleLocalCurrencyUnitTextView.setLayoutParams(imageSaleLocalCurrencyUnitTextViewParam);
        imageSaleLocalCurrencyUnitTextView.setGravity(Gravity.CENTER);
        imageSaleLocalCurrencyUnitTextView.setSingleLine();

        TextView imageSaleStairStepTextView = new TextView(this.context);
        // The side label is fixed at 99x42dp; it is added after the text column, so it sits at the
        // right end of the row.
        RelativeLayout.LayoutParams imageSaleStairStepTextViewLayoutParam = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(this.context, 99), DisplayUtils.dpToPx(this.context, 42));
        imageSaleStairStepTextView.setLayoutParams(imageSaleStairStepTextViewLayoutParam);
        imageSaleStairStepTextView.setGravity(Gravity.CENTER);

        rightLayout.addView(imageSaleStairStepTextView);

        // No fields keep references to the children, so these fixed ids are how they can be found
        // after construction: 0 to 8 for the app card, 100 and up for the image card. The numbers
        // are unique only within one cell.
        rowLayout.setId(0);
        appLayout.setId(1);
        logoImageView.setId(2);
        textLayout.setId(3);
        titleTextView.setId(4);
        subTitleTextView.setId(5);
        paybackLayout.setId(6);
        paybackTextTextView.setId(7);
        paybackIconImageView.setId(8);

        // Both cards are full-width children of the same FrameLayout at the default top-left
        // position, so the image card, added second, draws over the app card unless one of them is
        // hidden.
        addView(rowLayout);
        imageSaleLayout.setId(100);
        imageSaleImageView.setId(101);
        imageSaleTitleTextView.setId(102);
        imageSaleSalePriceTextView.setId(103);
        imageSaleStairStepTextView.setId(106);
        addView(imageSaleLayout);

    }

    /**
     * Builds the cell and gives it layout params that suit its parent; index is passed on as the
     * constructor's header type and, in horizontal mode, also picks the size.
     */
    public static OfferwallListItemView2 create(Context context, boolean horizontal, boolean isGridView, int index, int groupPosition, boolean firstItem) {
        OfferwallListItemView2 listItemView = null;
        if (horizontal) {
            // Horizontal cells have a fixed size: 618x163 units scaled by the DisplayUtils width
            // and height scales. With both scales at 1.5 that is (int)927.0 = 927 by (int)244.5 =
            // 244.
            int widthUnit = (int)(DisplayUtils.getWidthScale() * 618);

            int heightUnit = (int)(DisplayUtils.getHeightScale() * 163);
            // Index 1 uses the slightly smaller 600x158 base size.
            if (index == 1) {
                widthUnit = (int)(DisplayUtils.getWidthScale() * 600);
                heightUnit = (int)(DisplayUtils.getHeightScale() * 158);
            }

            OfferwallListItemView2 listItemViewInstance = new OfferwallListItemView2(context, horizontal, index, groupPosition, firstItem);

            // A grid parent is an AbsListView, which expects AbsListView.LayoutParams on its
            // children; otherwise LinearLayout params of the same size are used.
            if (isGridView) {
                listItemViewInstance.setLayoutParams(new AbsListView.LayoutParams(widthUnit, heightUnit));
            } else {
                listItemViewInstance.setLayoutParams(new LinearLayout.LayoutParams(widthUnit, heightUnit));
            }

            listItemView = listItemViewInstance;
        } else {
            OfferwallListItemView2 listItemViewInstance = new OfferwallListItemView2(context, horizontal, index, groupPosition, firstItem);
            // Non-horizontal cells fill their parent in both directions through AbsListView
            // params.
            listItemViewInstance.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            listItemView = listItemViewInstance;
        }



        return listItemView;
    }

    /**
     * Scales screenW by 376/720 with floating-point division, then truncates toward zero: 720
     * gives 376, 1080 gives 564, 1440 gives 752, and 0 gives 0.
     */
    public static int scaleHeight(int screenW){
        return (int)(screenW/720.0*376);
    }

}
