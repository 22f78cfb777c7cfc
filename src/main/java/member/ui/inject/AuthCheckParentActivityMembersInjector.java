/*
 * Declares a single method that fills the injected fields of an AuthCheckParentActivity.
 */
package member.ui.inject;

import com.valralio.member.ui.AuthCheckParentActivity;

public interface AuthCheckParentActivityMembersInjector {


    void injectMembers(AuthCheckParentActivity instance);

}
