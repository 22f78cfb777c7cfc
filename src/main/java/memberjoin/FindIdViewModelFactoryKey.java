package memberjoin;

/**
 * The key of FindIdViewModel in Hilt's view model provider map: its class name.
 */
public final class FindIdViewModelFactoryKey {
    public static final String key = "memberjoin.FindIdViewModel";

    private FindIdViewModelFactoryKey() {
    }
}
