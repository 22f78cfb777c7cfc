package component;

import com.valralio.member.ui.MemberLoginFragment;

/**
 * Injector the component implements for MemberLoginFragment; cast to by its Hilt base class.
 */
public interface MemberLoginFragment_GeneratedInjector {
    void injectMemberLoginFragment(MemberLoginFragment fragment);
}
