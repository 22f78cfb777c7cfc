package component;

import com.valralio.member.ui.MemberJoinFragment;

/**
 * Injector the component implements for MemberJoinFragment; cast to by its Hilt base class.
 */
public interface MemberJoinFragment_GeneratedInjector {
    void injectMemberJoinFragment(MemberJoinFragment fragment);
}
