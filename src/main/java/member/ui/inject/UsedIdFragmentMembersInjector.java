/*
 * Declares a single method that fills the injected fields of a MemberUsedIdFragment.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberUsedIdFragment;

public interface UsedIdFragmentMembersInjector {


    void injectMembers(MemberUsedIdFragment usedIdFragment);
}
