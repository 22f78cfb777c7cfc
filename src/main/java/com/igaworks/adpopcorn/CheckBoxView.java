/*
 * Draws a checkbox as an image and keeps its checked state in its own field instead of the view's
 * selected state. StyleConfig picks the picture. A resource id of -100 loads a bundled asset, and
 * any other value is set as a drawable resource. setChecked and setSelected take the same path,
 * and isSelected reports the last value passed in.
 */
package com.igaworks.adpopcorn;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.igaworks.adpopcorn.style.StyleConfig;

public class CheckBoxView extends ImageView
{
    private Context context;
    private boolean checked;

    public CheckBoxView(Context context) {
        super(context);

        this.context = context;

        // -100 selects the bundled asset path; any other number is used as a drawable resource id.
        if (StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_NORMAL_CHECKBOX_RESOURCE_ID") == -100) {
            ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_checkbox_off.png", this, true);

            setColorFilter(StyleConfig.getInstance().getInt("COMMON_LIST_DIALOG_RADIO_DOT_COLOR"), PorterDuff.Mode.MULTIPLY);
        } else {
            setImageResource(StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_NORMAL_CHECKBOX_RESOURCE_ID"));
        }
    }

    @Override
    public boolean isSelected()
    {
        // Starts false, so a new box reads unchecked, matching the off image set in the
        // constructor.
        return this.checked;
    }

    @Override
    public void setSelected(boolean isSelected)
    {
        int selectCheckBoxResourceID = StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_SELECT_CHECKBOX_RESOURCE_ID");
        int normalCheckBoxResourceID = StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_NORMAL_CHECKBOX_RESOURCE_ID");

        if (isSelected)
        {
            if (selectCheckBoxResourceID == -100)
                ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_checkbox_on.png", this, false);
            else {
                setImageResource(StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_SELECT_CHECKBOX_RESOURCE_ID"));
            }
        }
        else if (normalCheckBoxResourceID == -100) {
            ImageLoader.loadAssetImage(this.context, "igaw_ap_ic_checkbox_off.png", this, true);
        } else {
            setImageResource(StyleConfig.getInstance().getInt("PRIVACY_POLICE_DIALOG_NORMAL_CHECKBOX_RESOURCE_ID"));
        }
        // The super implementation is not called, so only this field changes; the View's own
        // selected flag is left untouched.
        this.checked = isSelected;
    }

    /** The list dialogs set the check state under this name. */
    public void setChecked(boolean checked)
    {
        setSelected(checked);
    }
}
