package memberjoin;

/**
 * The key of FindIdViewModel in Hilt's view model key set: its class name.
 */
public final class FindIdViewModelKey {
    public static final String key = "memberjoin.FindIdViewModel";

    private FindIdViewModelKey() {
    }
}
