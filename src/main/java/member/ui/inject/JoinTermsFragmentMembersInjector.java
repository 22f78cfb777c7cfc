/*
 * Declares a single method that fills the injected fields of a MemberJoinTermsFragment.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberJoinTermsFragment;

public interface JoinTermsFragmentMembersInjector {


    void injectMembers(MemberJoinTermsFragment instance);

}
