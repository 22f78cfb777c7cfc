package component;

import com.valralio.member.ui.MemberStartFragment;

/**
 * Injector the component implements for MemberStartFragment; cast to by its Hilt base class.
 */
public interface MemberStartFragment_GeneratedInjector {
    void injectMemberStartFragment(MemberStartFragment fragment);
}
