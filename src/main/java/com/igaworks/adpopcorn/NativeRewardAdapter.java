/*
 * Builds each campaign row of a RecyclerView entirely in code and binds campaigns to those rows.
 * onCreateViewHolder builds a fresh view tree with createItemView and wraps it in a
 * RewardViewHolder together with the shared nativeReward object. The view ids 0 to 4 set there are
 * the link between the tree and the holder. The generic bind call casts the holder and forwards to
 * the typed overload, which attaches the shared click listener and hands the campaign at that
 * position to the holder.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.igaworks.adpopcorn.nativead.ApNativeReward;

import java.util.List;

/**
 * RecyclerView adapter that builds each campaign row in code.
 */
public class NativeRewardAdapter extends RecyclerView.Adapter {
    /**
     * The context from the constructor; every row view is built with it rather than with the
     * parent's context.
     */
    private Context context;
    /**
     * Held by reference and may be null; getItemCount treats null as empty, and binding indexes it
     * by adapter position.
     */
    private List<Campaign> items;
    /**
     * One listener shared by all rows; it is attached to each row's root view on every bind.
     */
    private View.OnClickListener clickListener;
    private ApNativeReward nativeReward;

    public NativeRewardAdapter(Context context, List<Campaign> campaigns, View.OnClickListener clickListener, ApNativeReward nativeReward) {
        this.context = context;
        this.items = campaigns;
        this.clickListener = clickListener;
        this.nativeReward = nativeReward;
    }

    /**
     * Swaps the list reference that later count and bind calls read; this method asks the
     * RecyclerView for no refresh itself.
     */
    public void setItems(List<Campaign> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Narrows the holder and forwards to the typed overload; a holder of any other type would
        // fail this cast with ClassCastException, so only holders from onCreateViewHolder may
        // arrive here.
        onBindViewHolder((RewardViewHolder) holder, position);
    }

    @Override
    public RewardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View specialView = createItemView();

        // The holder gets the parent's context, while its views were built from the field context.
        return new RewardViewHolder(context, specialView,nativeReward);
    }

    // Row views get fixed ids 0..4 so the view holder can find them
    private View createItemView() {
        // Row tree: this frame wraps one horizontal row that holds a 64dp icon, a label column and
        // a 32dp-high button, in that order.
        FrameLayout frameLayout= new FrameLayout(context);
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(layoutParams);

        LinearLayout linearLayout = new LinearLayout(context);
        FrameLayout.LayoutParams linearLP=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linearLP);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int id=0;
        linearLayout.setId(id);

        // Outline clipping is turned on only from API 22 upward; on older devices the row is drawn
        // unclipped.
        if(Build.VERSION.SDK_INT>21) {
            linearLayout.setClipToOutline(true);
        }

        RoundImageView imageView=new RoundImageView(context, DisplayUtils.dpToPx(context,12));
        LinearLayout.LayoutParams iconLP = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context,64),DisplayUtils.dpToPx(context,64));
        iconLP.leftMargin = DisplayUtils.dpToPx(context,12);
        iconLP.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(iconLP);
        id=1;
        imageView.setId(id);
        linearLayout.addView(imageView);

        LinearLayout linearLayoutLabel = new LinearLayout(context);
        // Width 0 with weight 1 gives the column whatever width is left after the icon (64dp plus
        // a 12dp margin) and the button (its text width plus an 18dp margin), minus the column's
        // own 12dp margin on each side.
        LinearLayout.LayoutParams wrapLP = new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT, 1);
        wrapLP.leftMargin = DisplayUtils.dpToPx(context,12);
        wrapLP.rightMargin = DisplayUtils.dpToPx(context,12);
        linearLayoutLabel.setLayoutParams(wrapLP);
        linearLayoutLabel.setOrientation(LinearLayout.VERTICAL);
        linearLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(linearLayoutLabel);

        TextView titleView =new TextView(context);
        LinearLayout.LayoutParams titleLP =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // This 8dp gap separates the title from the price line below it.
        titleLP.bottomMargin = DisplayUtils.dpToPx(context,8);
        titleView.setLayoutParams(titleLP);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setIncludeFontPadding(false);
        id=2;
        titleView.setId(id);
        titleView.setSingleLine();
        linearLayoutLabel.addView(titleView);

        TextView priceView=new TextView(context);
        LinearLayout.LayoutParams priceLP=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        priceView.setLayoutParams(priceLP);
        priceView.setGravity(Gravity.CENTER_VERTICAL);
        priceView.setIncludeFontPadding(false);
        priceView.setSingleLine();
        id=3;
        priceView.setId(id);
        linearLayoutLabel.addView(priceView);

        TextView rewardButton=new TextView(context);
        LinearLayout.LayoutParams buttonLP=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DisplayUtils.dpToPx(context,32));
        // Pins the button to the end of the row and centres it vertically.
        buttonLP.gravity=Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        buttonLP.rightMargin = DisplayUtils.dpToPx(context,18);
        rewardButton.setLayoutParams(buttonLP);
        rewardButton.setGravity(Gravity.CENTER);
        id=4;
        rewardButton.setId(id);
        linearLayout.addView(rewardButton);
        // The frame, not the inner row, becomes the holder's itemView and receives the click
        // listener.
        frameLayout.addView(linearLayout);
        return  frameLayout;
    }


    public void onBindViewHolder(RewardViewHolder holder, int position) {


        if (holder instanceof RewardViewHolder) {

            final RewardViewHolder viewHolder =(RewardViewHolder) holder;
            // Set again on every bind, so a recycled row always carries the same shared listener.
            viewHolder.itemView.setOnClickListener(clickListener);
            // position must be a valid index into the current list, or get throws
            // IndexOutOfBoundsException.
            viewHolder.bind(items.get(position));
        }

    }
}
