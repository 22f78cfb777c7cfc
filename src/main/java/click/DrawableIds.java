package click;

public abstract class DrawableIds {
    /**
     * Fixed drawable ids, assigned once when the class initializes.
     */
    public static final int iconResId;
    public static final int badgeResId;

    static {
        iconResId = 2131230958;
        badgeResId = 2131230982;
    }
}
