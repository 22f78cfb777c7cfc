package di;

import com.valralio.account.AuthenticatorActivity;

/**
 * Injector the component implements for AuthenticatorActivity; cast to by its Hilt base class.
 */
public interface AuthenticatorActivityInjector {
    void injectAuthenticatorActivity(AuthenticatorActivity activity);
}
