/*
 * Rounded image view with 2 dp corners that shows a checkbox icon tinted with the main offerwall
 * color when selected, and no image otherwise.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.PorterDuff;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;

public class CheckIconView extends RoundImageView {
    private Context context;

    public CheckIconView(Context context) {
        super(context, DisplayUtils.dpToPx(context, 2));
        this.context = context;
    }
    private boolean isChecked;
    @Override
    public boolean isSelected() {
        return isChecked;
    }
    @Override
    public void setSelected(boolean isSelected) {
        // The base View selected state is never changed here; isSelected reads only the isChecked
        // field set at the end.
        if (isSelected){
            this.setImageResource(R.drawable.ap_reward_ic_checkbox_on);
            this.setColorFilter(ApRewardStyle.mainOfferwallColor, PorterDuff.Mode.MULTIPLY);
        }
        else this.setImageResource(0);
        isChecked = isSelected;
    }
}
