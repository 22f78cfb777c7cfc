package memberjoin

import androidx.lifecycle.ViewModel
import app.member.login2.MemberLoginProcessor
import app.util.PermissionChecker
import memberaction.MemberCacheUseCase
import provider.ResourceProvider

/**
 * The view model of the re-join screen, with the use cases AppComponent hands it.
 */
internal class ReJoinViewModel(
    private val resourceProvider: ResourceProvider,
    private val permissionChecker: PermissionChecker,
    private val memberLoginProcessor: MemberLoginProcessor,
    private val memberCacheUseCase: MemberCacheUseCase
) : ViewModel()
