/*
 * Sealed screen commands, each naming one fragment to show; matched by type since instances carry
 * no data.
 */
package com.valralio.member.common

sealed class MemberViewState {
    class ShowStartFragment : MemberViewState()
    class ShowUsedIdFragment : MemberViewState()
    class ShowLoginFragment : MemberViewState()
    class ShowJoinFragment : MemberViewState()
    class ShowJoinTermsFragment : MemberViewState()
}
