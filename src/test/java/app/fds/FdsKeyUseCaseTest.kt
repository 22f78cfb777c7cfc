package app.fds

import android.webkit.WebView
import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * FDS device key (job 6): the use case loads the key page in a hidden WebView and waits for the
 * page's window.android.logEventUw(uKey, wData) call; the page's call is made here on its bridge.
 */
@RunWith(RobolectricTestRunner::class)
class FdsKeyUseCaseTest {

    @Test
    fun keyFromThePageIsReturnedToTheLoginRequest() {
        val useCase = FdsKeyUseCase(FdsStore())
        val container = FrameLayout(RuntimeEnvironment.getApplication())

        useCase.requestFds(container)
        useCase.requestFds(container)

        assertEquals(1, container.childCount)
        val webView = container.getChildAt(0) as WebView
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/ipinside/af/devicekey.html"))
        val bridge = shadowOf(webView).getJavascriptInterface("android")
        Thread {
            Thread.sleep(300)
            bridge.javaClass.getDeclaredMethod("logEventUw", String::class.java, String::class.java).apply { isAccessible = true }
                .invoke(bridge, "ukey-1", "wdata-1")
        }.start()

        val request = useCase()

        assertEquals("ukey-1", request.ukey)
        assertEquals("wdata-1", request.wdata)
    }
}
