/*
 * Declares a single method that fills the injected fields of a MemberJoinFragment.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberJoinFragment;

public interface JoinFragmentMembersInjector {


    void injectMembers(MemberJoinFragment instance);

}
