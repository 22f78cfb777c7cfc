package di;

import com.valralio.account.AuthenticationService;

/**
 * Injector the component implements for AuthenticationService; cast to by its Hilt base class.
 */
public interface AuthenticationServiceInjector {
    void injectAuthenticationService(AuthenticationService service);
}
