/*
 * Declares a single method that fills the injected fields of a MemberStartFragment.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberStartFragment;

public interface StartFragmentMembersInjector {

    void injectMembers(MemberStartFragment memberStartFragment);
}
