package urlmodule

import android.content.Context
import android.content.ContextWrapper
import org.robolectric.RuntimeEnvironment
import app.endpoints.UrlConfig
import app.info.StoreBuildInfo
import com.valralio.ccs.host.HostManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which server addresses the app's UrlManager holds: the Korean store's (IdcKoreaUrl, on the app's host setting) or the global ones. */
@RunWith(RobolectricTestRunner::class)
class UrlManagerFactoryTest {
    private val hosts = listOf(HostManager.baseUrl, HostManager.purchaseUrl, HostManager.sgcUrl)

    @After
    fun restoreHosts() = HostManager.updateUrl(hosts[0], hosts[1], hosts[2])

    @Test
    fun theKoreanStoreUsesTheKoreanServersOnTheAppsHostSetting() {
        val context = RuntimeEnvironment.getApplication()
        val urlManager = UrlManagerFactory.create(null, StoreBuildInfo(context))
        HostManager.updateUrl("http://stub.test/", "http://stub.test/bms/", "http://stub.test/sgc/")

        val urls = urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl
        assertEquals("http://stub.test/", urls.getCcsUrl())
        assertEquals("http://stub.test/bms/", urls.getBmsUrl())

        var told = 0
        urlManager.addListener(object : urlmanager.UrlManager.UrlChangeListener {
            override fun onUrlChanged() { told++ }
        })
        urls.updateCoreUrls("router.ccs/tsc", "router.bms/purchasepoc", "router.sgc/tsc")
        urlManager.updateUrls(urls)
        assertEquals(1, told)
        assertEquals("https://router.ccs/tsc", HostManager.baseUrl)
        assertEquals("https://router.bms/purchasepoc", (urlManager.getUrlConfig() as UrlConfig.IdcKoreaUrl).getBmsUrl())
    }

    @Test
    fun anotherStoreUsesTheGlobalServers() {
        val other = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
            override fun getPackageName() = "com.calbenor.gaa.storeapp"
        }
        assertTrue(UrlManagerFactory.create(null, StoreBuildInfo(other)).getUrlConfig() is UrlConfig.AzureUsUrl)
    }
}
