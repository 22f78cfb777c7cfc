package memberjoin;

/**
 * The key of ReJoinViewModel in Hilt's view model provider map: its class name.
 */
public final class ReJoinViewModelFactoryKey {
    public static final String key = "memberjoin.ReJoinViewModel";

    private ReJoinViewModelFactoryKey() {
    }
}
