/*
 * A round image view that keeps its own checked flag and shows a checkbox drawable for it,
 * starting unchecked.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.PorterDuff;

import com.igaworks.adpopcorn.renewal.ApRewardStyle;

public class CheckableImageView extends RoundImageView {

	private boolean checked;
	private Context context;

	public CheckableImageView(Context context) {
		super(context, DisplayUtils.dpToPx(context, 2));
		this.context = context;
		setImageResource(R.drawable.ap_reward_ic_checkbox_off);
	}

	@Override
	public boolean isSelected() {
		return this.checked;
	}

	@Override
	public void setSelected(boolean b) {
		// Checked shows the on drawable tinted with the main colour by PorterDuff XOR; unchecked
		// removes the filter. super is not called, so View's internal selected flag is left
		// unchanged.
		if (b) {
			setImageResource(R.drawable.ap_reward_ic_checkbox_on);
			setColorFilter(ApRewardStyle.mainOfferwallColor, PorterDuff.Mode.XOR);
		} else {
			setImageResource(R.drawable.ap_reward_ic_checkbox_off);
			setColorFilter(null);
		}
		this.checked = b;
	}
}
