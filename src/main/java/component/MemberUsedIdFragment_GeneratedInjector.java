package component;

import com.valralio.member.ui.MemberUsedIdFragment;

/**
 * Injector the component implements for MemberUsedIdFragment; cast to by its Hilt base class.
 */
public interface MemberUsedIdFragment_GeneratedInjector {
    void injectMemberUsedIdFragment(MemberUsedIdFragment fragment);
}
