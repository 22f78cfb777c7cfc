package memberjoin;

/**
 * Hilt's key module of FindIdViewModel: provide() marks the view model as present in the key set.
 */
public final class FindIdViewModelKeyModule {
    private FindIdViewModelKeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
