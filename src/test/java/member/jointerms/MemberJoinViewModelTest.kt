package member.jointerms

import android.os.Looper
import app.login.MemberAction
import app.login.PopupEvent
import app.util.PermissionChecker
import account2.TermsHelper
import com.valralio.api.model.CallerInfo
import com.valralio.ipc.common.ApiConfigData
import com.valralio.service.data.common.TelcoResult
import com.valralio.service.data.dto.member.TermsItemV5
import com.valralio.service.data.request.member.TermItemDetail
import com.valralio.service.data.response.OneStoreResult
import com.valralio.ui.member.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import member.model.MemberInitData
import member.session.LoginRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.MemberRepository
import telco.TelcoUseCase

/**
 * The join page's rule for a mobile-number sign-up (MemberJoinFragment's "mobile" button -> MemberJoinViewModel):
 * without READ_PRIVILEGED_PHONE_STATE the join is refused with the MDN-join failure alert; with it the member server's
 * telco answer picks the join terms (SKT's personal-information term for an SKT line) and the terms page is asked for.
 */
@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MemberJoinViewModelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun viewModel(privileged: Boolean, request: LoginRequest): MemberJoinViewModel {
        val device = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.DeviceProvider::class.java)) { _, m, _ ->
            if (m.returnType == Boolean::class.javaPrimitiveType) privileged else null
        } as provider.DeviceProvider
        val members = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MemberRepository::class.java)) { _, m, _ ->
            if (m.name != "findTelco") throw UnsupportedOperationException(m.name)
            OneStoreResult.Success<Any>(TelcoResult().apply { telco_type = "mobile"; telco_code = "US001201" })
        } as MemberRepository
        val web = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(web.WebUrlGenerator::class.java)) { _, _, _ -> "https://terms" } as web.WebUrlGenerator
        val resources = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(provider.ResourceProvider::class.java)) { _, _, args ->
            app.getString(args[0] as Int)
        } as provider.ResourceProvider
        return MemberJoinViewModel(resources, TermsHelper(app, web), PermissionChecker(device), TelcoUseCase(members))
            .also { it.initData(request) }
    }

    private fun request() = LoginRequest().apply {
        initMember(MemberInitData(ApiConfigData("com.example.game", "OneStore-InApp"), 0, null, null))
    }

    @Test
    fun aMobileSignUpWithoutThePrivilegedPhoneStateIsRefusedWithAnAlert() {
        val request = request()
        val model = viewModel(privileged = false, request = request)
        val popups = mutableListOf<PopupEvent>()
        val collector = GlobalScope.launch(Dispatchers.Main, start = CoroutineStart.UNDISPATCHED) { model.effectFlow.collect { popups += it } }

        model.sendAction(MemberAction.StartSignUp("mobile"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.msg_dialog_mdn_join_fail), (popups.single() as PopupEvent.ShowAlertPopup).msg)
        assertTrue(request.userList.isEmpty())
        collector.cancel()
    }

    @Test
    fun aMobileSignUpGetsTheTelcosJoinTerms() {
        val request = request()
        val model = viewModel(privileged = true, request = request)

        model.sendAction(MemberAction.StartSignUp("mobile"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("mobile", request.socialInfo!!.socialUserType)
        assertEquals("US001201", request.telcoResultRef.get()!!.telco_code)
        val terms = request.userList.map { (it as TermItemDetail).termType }
        assertTrue(terms.toString(), terms.containsAll(listOf(TermsItemV5.OneStore, TermsItemV5.SKTPprovidePI)))
        assertTrue(model.isMobileSignUp())
    }
}
