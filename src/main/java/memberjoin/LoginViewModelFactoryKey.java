package memberjoin;

/**
 * The key of LoginViewModel in Hilt's view model provider map: its class name.
 */
public final class LoginViewModelFactoryKey {
    public static final String key = "memberjoin.LoginViewModel";

    private LoginViewModelFactoryKey() {
    }
}
