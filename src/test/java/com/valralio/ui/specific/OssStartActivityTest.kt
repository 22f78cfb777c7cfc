package com.valralio.ui.specific

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.valralio.component.PermissionSettingActivity
import com.valralio.ipc.common.ApiConfigData
import com.valralio.member.ui.MemberStartFragment
import com.valralio.ui.member.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 9, the member start flow: a caller opens the store's login start screen by its manifest action (OSS_START);
 * OssStartActivity hosts the member nav graph, whose start page MemberStartFragment runs the auto login's pre-work
 * (MemberPreWorkUseCase through the start page's view model). Without the phone-state permission the page asks for the
 * permissions (PermissionSettingActivity); a refusal ends the screen with return code -207, the pre-work's permission
 * failure.
 */
@RunWith(RobolectricTestRunner::class)
class OssStartActivityTest {

    @Test
    fun aRefusedPermissionEndsTheStartFlowWith207() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent("com.valralio.service.action.login.OSS_START").setPackage(app.packageName)
            .putExtra("api_config", ApiConfigData("com.example.caller", "caller"))
        val declared = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(declared.packageName, declared.name)

        val screen = Robolectric.buildActivity(OssStartActivity::class.java, intent).setup().get()

        val host = screen.supportFragmentManager.findFragmentById(R.id.member_nav_host_fragment)!!
        assertTrue(waitFor { host.childFragmentManager.primaryNavigationFragment } is MemberStartFragment)
        val request = waitFor { shadowOf(screen).nextStartedActivityForResult }
        assertEquals(PermissionSettingActivity::class.java.name, request.intent.component!!.className)

        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null)

        waitFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertEquals(-207, shadowOf(screen).resultIntent.getIntExtra("return_code", 0))
    }

    /** The use cases answer on their own threads: run the main looper until [value] has an answer. */
    private fun <T> waitFor(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer")
    }
}
