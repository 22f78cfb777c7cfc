/*
 * Declares a single method that fills the injected fields of a MemberLoginFragment.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberLoginFragment;

public interface LoginFragmentMembersInjector {

    void injectMembers(MemberLoginFragment instance);
}
