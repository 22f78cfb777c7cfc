package component;

import com.valralio.member.ui.AuthCheckParentActivity;

/**
 * Injector the component implements for AuthCheckParentActivity; cast to by its Hilt base class.
 */
public interface AuthCheckParentActivity_GeneratedInjector {
    void injectAuthCheckParentActivity(AuthCheckParentActivity activity);
}
