package memberjoin

import androidx.lifecycle.ViewModel
import app.member.login2.MemberUseIdUseCase
import memberaction.MemberJoinUseCase
import provider.ResourceProvider

/**
 * The view model of the find-id screen, with the use cases AppComponent hands it.
 */
internal class FindIdViewModel(
    private val resourceProvider: ResourceProvider,
    private val memberUseIdUseCase: MemberUseIdUseCase,
    private val memberJoinUseCase: MemberJoinUseCase
) : ViewModel()
