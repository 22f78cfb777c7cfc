package memberaction

import repository.MemberRepository

/**
 * The member join use case of the login and find-id screens, over the member repository.
 */
class MemberJoinUseCase(private val memberRepository: MemberRepository)
