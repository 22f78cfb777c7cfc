package app.login

import com.valralio.service.data.dto.member.social.SocialAuthResult

/**
 * The join screen's actions (MemberJoinFragment -> member.jointerms.MemberJoinViewModel.sendAction): start a
 * sign-up with an account type, or hand back the social sign-in's result.
 */
sealed class MemberAction {
    data class StartSignUp(val accountType: String) : MemberAction()

    data class SocialResult(val result: SocialAuthResult) : MemberAction()
}
