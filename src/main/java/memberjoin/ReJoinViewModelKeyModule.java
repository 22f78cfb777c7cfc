package memberjoin;

/**
 * Hilt's key module of ReJoinViewModel: provide() marks the view model as present in the key set.
 */
public final class ReJoinViewModelKeyModule {
    private ReJoinViewModelKeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
