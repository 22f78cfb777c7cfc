package click;

public abstract class DialogTheme {
    /**
     * Fixed string ids, assigned once when the class initializes.
     */
    public static final int titleStringResId;
    public static final int messageStringResId;

    static {
        titleStringResId = 2131951914;
        messageStringResId = 2131951913;
    }
}
