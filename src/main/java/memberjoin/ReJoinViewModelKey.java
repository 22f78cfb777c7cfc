package memberjoin;

/**
 * The key of ReJoinViewModel in Hilt's view model key set: its class name.
 */
public final class ReJoinViewModelKey {
    public static final String key = "memberjoin.ReJoinViewModel";

    private ReJoinViewModelKey() {
    }
}
