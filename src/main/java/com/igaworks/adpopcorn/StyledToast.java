/*
 * Shows a toast whose view is built in code: a padded, centered text label in white on a dark
 * translucent background. showText builds the view and hands it to showToastView, which applies
 * the position as gravity with zero offsets, sets the duration and the view, then shows it. Any
 * exception while building or showing is swallowed, so a failure simply shows nothing.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class StyledToast extends Toast
{

	private Context context;

	public StyledToast(Context context)
	{
		super(context);
		this.context = context;
	}

	/**
	 * position is a Gravity value and duration a Toast duration such as LENGTH_SHORT; both pass
	 * through unchanged.
	 */
	public void showText(String text, int duration, int position)
	{
		try
		{
			LinearLayout toastLayout = new LinearLayout(context);
			toastLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			toastLayout.setOrientation(LinearLayout.VERTICAL);

			TextView toastView = new TextView(context);
			toastView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			toastView.setGravity(Gravity.CENTER);
			toastView.setPadding(DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 10), DisplayUtils.dpToPx(context, 10));
			toastView.setBackgroundColor(Color.parseColor("#d9000000"));
			ViewUtils.applyTextStyleWithSpacing(toastView, text, 12, Color.parseColor("#ffffff"), null, 0, 0, TextUtils.TruncateAt.END, false);

			toastLayout.addView(toastView);

			showToastView(this, toastLayout, duration, position);
		} 
		catch (Exception e)
		{

		}
	}

	/**
	 * Acts on the toast passed in, which showText always passes as this instance.
	 */
	private void showToastView(Toast toast, View view, int pDuration, int position)
	{
		toast.setGravity(position, 0, 0);
		toast.setDuration(pDuration);
		toast.setView(view);
		toast.show();
	}
}
