package memberjoin

import androidx.lifecycle.ViewModel
import app.member.login2.AutoLoginUseCase
import app.member.login2.MemberPreWorkUseCase
import memberaction.MemberJoinUseCase
import provider.ResourceProvider

/**
 * The view model of the member login screen, with the use cases AppComponent hands it.
 */
internal class LoginViewModel(
    private val resourceProvider: ResourceProvider,
    private val memberPreWorkUseCase: MemberPreWorkUseCase,
    private val autoLoginUseCase: AutoLoginUseCase,
    private val memberJoinUseCase: MemberJoinUseCase
) : ViewModel()
