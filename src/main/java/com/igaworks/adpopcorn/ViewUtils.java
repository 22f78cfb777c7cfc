/*
 * Static helpers for views: styling TextViews from HTML text and StyleConfig settings, picking
 * badge colours and labels by an integer type, building hex colour strings with an alpha prefix,
 * checking whether a view is on screen, and small string and key checks. Style values are read
 * from the StyleConfig singleton on each call, so a change to that configuration affects the next
 * call. Several helpers catch exceptions and return a fallback instead of throwing. The methods
 * after getTargetSdkVersion each forward to one of the methods above under another name.
 */
package com.igaworks.adpopcorn;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;
import com.igaworks.adpopcorn.style.StyleConfig;

public abstract class ViewUtils
{
  /**
   * Returns true for inputType 0 and for any inputType other than 9, 10 and 11; otherwise keyCode
   * must be 35 for 9, 43 or 48 for 10, or 46, 52 or 53 for 11. For example, inputType 11 with
   * keyCode 47 gives false, while inputType 5 gives true for any key.
   */
  public static boolean isAllowedSymbol(int inputType, int keyCode)
  {
    if (inputType == 0)
      return true;
    if (inputType == 9)
      return keyCode == 35;
    if (inputType == 10)
      return (keyCode == 43) || (keyCode == 48);
  
    return (inputType != 11) || (keyCode == 46) || (keyCode == 52) || (keyCode == 53);
  }

  /**
   * Does everything applyTextStyle does, then adds StyleConfig line spacing and turns off font
   * padding.
   */
  public static void applyTextStyleWithSpacing(TextView textView,  String html, int textSize, int textColor, Typeface 
    defaultTypeface, int defaultStyle, int maxLines,  TextUtils.TruncateAt ellipsize, boolean bold)
  {
	   
	    // A null html leaves the current text; raw newlines become <br> because Html.fromHtml
	    // treats them as plain whitespace.
	    if (html != null)
	      textView.setText(Html.fromHtml(html.replaceAll("\n", "<br>")));
	 
	    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)textSize);
	    textView.setTextColor(textColor);
	    // Font precedence: the StyleConfig font, then the passed typeface, then Typeface.DEFAULT,
	    // always with defaultStyle.
	    Typeface customTypeface = StyleConfig.getInstance().getTypeface("OFFERWALL_TEXTVIEW_FONT");
	    if (customTypeface != null)
	      textView.setTypeface(customTypeface, defaultStyle);
	    else if (defaultTypeface == null)
	      textView.setTypeface(Typeface.DEFAULT, defaultStyle);
	    else {
	      textView.setTypeface(defaultTypeface, defaultStyle);
	    }
	 
	    // 1 means a single line and above 1 a line cap; 0 or less leaves the view's line settings
	    // as they are.
	    if (maxLines == 1)
	      textView.setSingleLine(true);
	    else if (maxLines > 1)
	      textView.setMaxLines(maxLines);
	 
	    textView.setEllipsize(ellipsize);
	    if (bold) {
	      // bold style plus fake-bold paint flag
	      textView.setTypeface(textView.getTypeface(), 1);
	      textView.setPaintFlags(textView.getPaintFlags() | 0x20);
	    }

	    // The configured spacing is in dp, converted to pixels and added as extra space between
	    // lines; it is skipped when not positive or when the view is single-line.
	    int lineSpace = StyleConfig.getInstance().getInt("OFFERWALL_TEXTVIEW_LINE_SPACE");
	    if ((lineSpace > 0) && (maxLines != 1)) {
	      textView.setLineSpacing(DisplayUtils.dpToPx(textView.getContext(), lineSpace), 1.0F);
	    }	  
	    textView.setIncludeFontPadding(false);
  }

  /**
   * Types 7 and 23 use the install colour, 6 the execute colour and every other type the
   * other-type colour; if a lookup inside the try throws, the value read first is returned.
   */
  public static int getBadgeTextColor(int type)
  {
    int color = StyleConfig.getInstance().getInt("OTHER_TYPE_BADGE_TEXT_COLOR");
    try
    {
      if ((type == 7) || (type == 23))
        color = StyleConfig.getInstance().getInt("INSTALL_TYPE_BADGE_TEXT_COLOR");
 
      else if (type == 6)
        color = StyleConfig.getInstance().getInt("EXECUTE_TYPE_BADGE_TEXT_COLOR");
      else {
        color = StyleConfig.getInstance().getInt("OTHER_TYPE_BADGE_TEXT_COLOR");
      }
    }
    catch (Exception e)
    {
    }
    return color;
  }

  public static void applyTextStyle(TextView textView,  String html, int textSize, int textColor, Typeface 
    defaultTypeface, int defaultStyle, int maxLines,  TextUtils.TruncateAt ellipsize, boolean bold)
  {
	    if (html != null)
	      textView.setText(Html.fromHtml(html.replaceAll("\n", "<br>")));

	    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)textSize);
	    textView.setTextColor(textColor);
	    Typeface customTypeface = StyleConfig.getInstance().getTypeface("OFFERWALL_TEXTVIEW_FONT");
	 
	    if (customTypeface != null)
	      textView.setTypeface(customTypeface, defaultStyle);
	    else if (defaultTypeface == null)
	      textView.setTypeface(Typeface.DEFAULT, defaultStyle);
	    else {
	      textView.setTypeface(defaultTypeface, defaultStyle);
	    }
	 
	    if (maxLines == 1)
	      textView.setSingleLine(true);
	    else if (maxLines > 1) {
	      textView.setMaxLines(maxLines);
	    }
	 
	    textView.setEllipsize(ellipsize);
	 
	    if (bold) {
	      textView.setTypeface(textView.getTypeface(), 1);
	      textView.setPaintFlags(textView.getPaintFlags() | 0x20);
    }
  }

  /**
   * Returns alternateText for types 2, 18, 29 and 35 and defaultText otherwise; a null
   * textResources throws at the first line, which is outside the try.
   */
  public static String selectLabel(TextResources textResources, int type)
  {
    String label = textResources.defaultText;
    try
    {
      if (((type == 2) || (type == 18)) || 
        (type == 29) || (type == 35)) {
        label = textResources.alternateText;
      }
    }
    catch (Exception e) {
    }
    return label;
  }

  /**
   * Turns a 0–100 percentage into a lowercase hex byte padded to two digits. 255 * alpha / 100 is
   * integer division, truncated before Math.round: 50 gives 127, "7f"; 5 gives 12, "c", padded to
   * "0c"; 100 gives "ff".
   */
  public static String toAlphaHex(int alpha) {
    String hex = Integer.toHexString(Math.round(255 * alpha / 100));
    String result = "";
    if (hex.length() < 2) result = "0";
    result = result + hex;
    return result;
  }

  /**
   * Same type mapping as getBadgeTextColor, using the badge background keys.
   */
  public static int getBadgeColor(int type)
  {
    int color = StyleConfig.getInstance().getInt("OTHER_TYPE_BADGE_COLOR");
    try
    {
      if ((type == 7) || (type == 23))
        color = StyleConfig.getInstance().getInt("INSTALL_TYPE_BADGE_COLOR");

      else if (type == 6)
        color = StyleConfig.getInstance().getInt("EXECUTE_TYPE_BADGE_COLOR");
      else {
        color = StyleConfig.getInstance().getInt("OTHER_TYPE_BADGE_COLOR");
      }
    }
    catch (Exception e) {
    }
    return color;
  }

  /**
   * False for a null, hidden, window-GONE (8) or zero-size view; otherwise the view's rectangle in
   * its window is tested for overlap with the window's visible frame, with the action bar height
   * cut from the top. Any exception gives true.
   */
  public static boolean isViewVisible(View view) {
    try
    {
      if (view == null || !view.isShown() || view.getWindowVisibility() == 8)
        return false;
      Rect displayFrame = new Rect();
      view.getWindowVisibleDisplayFrame(displayFrame);
      Context context = view.getContext();
      int actionBarHeight = 0;
      if ((context instanceof Activity) && (((Activity)context).getActionBar() != null))
        actionBarHeight = ((Activity)context).getActionBar().getHeight();
      Rect visibleRect = new Rect(displayFrame.left, displayFrame.top + actionBarHeight, displayFrame.right, displayFrame.bottom); 

      int[] location = new int[2];
      view.getLocationInWindow(location);
      Rect viewRect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
      if ((view.getWidth() == 0) || (view.getHeight() == 0))
        return false;
      return visibleRect.intersect(viewRect);
    }
    catch (Exception ex)
    {
    }
    return true;
  }

  /**
   * Example: color 0xFF336699 with alpha 50 gives "#7f336699"; with alpha 100 or more it gives
   * "#336699".
   */
  public static String toColorHex(int color, int alpha) {
    try {
      // Only the low 24 bits (RGB) are kept, padded to six hex digits; the alpha byte of an ARGB
      // colour is dropped.
      String hex = String.format("%06X", color & 0xFFFFFF);
      String colorHex = "#" + hex;

      if ((!hex.isEmpty()) && (alpha < 100))
      {
        if (hex.trim().length() == 6)
          colorHex = "#" + toAlphaHex(alpha) + hex;
        else {
          colorHex = toAlphaHex(alpha) + hex;
        }
      }
      return colorHex;
    }
    catch (Exception e) {
    }
    // The fallback returns the plain six-digit RGB form.
    return "#" + String.format("%06X", color & 0xFFFFFF);
  }

  /**
   * Both "" and the literal text "null" count as empty, while " " counts as not empty.
   */
  public static boolean isNotEmpty(String value)
  {
    try
    {
      if (value == null)
        return false;
      return (value.length() > 0) && (!value.equals("null"));
    }
    catch (Exception e) {
    }
    return false;
  }

  /**
   * Returns 0 if reading the application info fails, for example with a null context.
   */
  public static int getTargetSdkVersion(Context context)
  {
    try {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      return applicationInfo.targetSdkVersion; 
}
    catch (Exception e) {
    }
    return 0;
  }
 

  // The same helpers as other callers name them.

  public static boolean isTabTypeMatched(int tabType, int campaignType) {
    // tabType takes the inputType role and campaignType the keyCode role, so tab type 0 matches
    // every campaign type.
    return isAllowedSymbol(tabType, campaignType);
  }

  public static void setTextStyle(TextView textView, String html, int textSize, int textColor, Typeface defaultTypeface,
      int defaultStyle, int maxLines, TextUtils.TruncateAt ellipsize, boolean bold) {
    // This and the next two route to applyTextStyle, so they add no StyleConfig line spacing and
    // keep font padding.
    applyTextStyle(textView, html, textSize, textColor, defaultTypeface, defaultStyle, maxLines, ellipsize, bold);
  }

  public static void applyText(TextView textView, String html, int textSize, int textColor, Typeface defaultTypeface,
      int defaultStyle, int maxLines, TextUtils.TruncateAt ellipsize, boolean bold) {
    applyTextStyle(textView, html, textSize, textColor, defaultTypeface, defaultStyle, maxLines, ellipsize, bold);
  }

  public static void styleText(TextView textView, String html, int textSize, int textColor, Typeface defaultTypeface,
      int defaultStyle, int maxLines, TextUtils.TruncateAt ellipsize, boolean bold) {
    applyTextStyle(textView, html, textSize, textColor, defaultTypeface, defaultStyle, maxLines, ellipsize, bold);
  }

  public static int getBadgeBackgroundColor(int type) {
    return getBadgeColor(type);
  }

  public static String getBadgeText(TextResources textResources, int type) {
    return selectLabel(textResources, type);
  }

  public static boolean hasText(String value) {
    return isNotEmpty(value);
  }

  public static boolean isVisibleOnScreen(View view) {
    return isViewVisible(view);
  }
}
