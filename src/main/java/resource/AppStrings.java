package resource;

import com.skt.skaf.OA00018282.R;

/** Resource-id holder: the store account's type and password (account.AccountRepository2). */
public final class AppStrings {
    private AppStrings() {
    }

    public static final int accountType = R.string.shared_account_type;
    public static final int accountPassword = R.string.shared_account_password;
}
