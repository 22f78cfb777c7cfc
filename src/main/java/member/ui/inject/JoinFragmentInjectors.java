/*
 * Offers one static helper that stores the given FdsKeyUseCase in a MemberJoinFragment's fdsStore
 * field. The value is assigned as passed, including null.
 */
package member.ui.inject;

import com.valralio.member.ui.MemberJoinFragment;

import dagger.MembersInjector;

import app.fds.FdsKeyUseCase;

/**
 * Field injection helpers for {@link MemberJoinFragment}.
 */
public abstract class JoinFragmentInjectors implements MembersInjector<com.valralio.member.ui.MemberJoinFragment> {

    public static void injectFdsStore(MemberJoinFragment instance, FdsKeyUseCase fdsStore) {

        instance.fdsStore = fdsStore;
    }
}
