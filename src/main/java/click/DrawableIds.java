/*
 * Groups four integer ids: two assigned in the static initializer, two read from R.drawable fields
 * when the class loads.
 */
package click;

import com.skt.skaf.OA00018282.R;

public abstract class DrawableIds {
    public static final int iconResId;
    public static final int badgeResId;
    public static final int checkIcon = R.drawable.choice_check_icon;
    public static final int animationBackground = R.drawable.loading_spinner;

    static {
        iconResId = 2131230958;
        badgeResId = 2131230982;
    }
}
