package component;

import com.valralio.member.ui.MemberJoinTermsFragment;

/**
 * Injector the component implements for MemberJoinTermsFragment; cast to by its Hilt base class.
 */
public interface MemberJoinTermsFragment_GeneratedInjector {
    void injectMemberJoinTermsFragment(MemberJoinTermsFragment fragment);
}
