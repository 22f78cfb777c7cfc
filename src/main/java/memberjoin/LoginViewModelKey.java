package memberjoin;

/**
 * The key of LoginViewModel in Hilt's view model key set: its class name.
 */
public final class LoginViewModelKey {
    public static final String key = "memberjoin.LoginViewModel";

    private LoginViewModelKey() {
    }
}
