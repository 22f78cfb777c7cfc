package memberjoin;

/**
 * Hilt's key module of LoginViewModel: provide() marks the view model as present in the key set.
 */
public final class LoginViewModelKeyModule {
    private LoginViewModelKeyModule() {
    }

    public static boolean provide() {
        return true;
    }
}
