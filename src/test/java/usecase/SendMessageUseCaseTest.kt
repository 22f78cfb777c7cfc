package usecase

import device.DeviceInfo
import domain.DeviceInfoProvider
import domain.MessageSender
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The server log send that SLogSendWorker runs: what is sent, and when the send counts as done. */
@RunWith(RobolectricTestRunner::class)
class SendMessageUseCaseTest {

    private class Device : DeviceInfoProvider {
        override fun getOsVersion() = "14"
        override fun getCarrierCode() = "SKT"
        override fun isRooted() = false
        override fun isDebuggable() = false
        override fun getAppVersion() = "7.1.0"
        override fun getPackageName() = "com.skt.skaf.OA00018282"
    }

    private class Server(private val code: Int) : MessageSender {
        val sent = mutableListOf<List<Any>>()

        override suspend fun sendMessage(
            deviceInfo: DeviceInfo, notificationType: String, messageType: String,
            reportTitleList: List<String>, reportValueList: List<String>,
            functionTitleList: List<String>, functionValueList: List<String>
        ): Int {
            sent += listOf(deviceInfo, notificationType, messageType, reportTitleList, reportValueList, functionTitleList, functionValueList)
            return code
        }

        override suspend fun sendText(apiVersion: String, appName: String, osVersion: String, notificationType: String) = code
    }

    @Test
    fun messageGoesOutWithThisAppAndDeviceAndAnEmptyAppendixWhenNoneIsGiven() = runBlocking {
        val server = Server(200)

        val done = SendMessageUseCase(Device(), server)("error", "UnknownHostException", listOf("detailmessage"), listOf("boom"), null, null)

        assertTrue(done)
        assertEquals(
            listOf(DeviceInfo("com.skt.skaf.OA00018282", "Android", "7.1.0", "14"), "error", "UnknownHostException",
                listOf("detailmessage"), listOf("boom"), emptyList<String>(), emptyList<String>()),
            server.sent.single()
        )
    }

    @Test
    fun serverErrorOrFailedSendIsNotDone() = runBlocking {
        assertFalse(SendMessageUseCase(Device(), Server(500))("info", "c", emptyList(), emptyList(), null, null))
        assertFalse(SendMessageUseCase(Device(), Server(-1))("info", "c", emptyList(), emptyList(), listOf("k"), listOf("v")))
    }
}
