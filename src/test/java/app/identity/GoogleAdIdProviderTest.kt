package app.identity

import android.content.Context
import app.ccs.repository.GoogleAdIdRepositoryImpl
import app.usecase.GoogleAdIdEnabledUseCase
import app.usecase.GoogleAdIdUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import app.usecase.GoogleAdIdProvider as DummyAdIdUseCase

/** The ad id chain as AppComponent joins it: GoogleAdIdProvider -> GoogleAdIdRepositoryImpl -> the use cases. */
@RunWith(RobolectricTestRunner::class)
class GoogleAdIdProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun repository() = GoogleAdIdRepositoryImpl(GoogleAdIdProvider(context))

    @Test
    fun dummyAdIdIsMadeOnceAndKept() {
        val first = DummyAdIdUseCase(repository()).fetchAdId()!!

        assertTrue(first.matches(Regex("00000000-[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}")))
        // a new chain over the same app reads the stored id back
        assertEquals(first, DummyAdIdUseCase(repository()).fetchAdId())
    }

    @Test
    fun withoutPlayServicesTheAdIdIsEmptyAndTrackingNotLimited() = runBlocking {
        assertEquals("", GoogleAdIdUseCase(repository())())
        assertFalse(GoogleAdIdEnabledUseCase(repository())())
    }
}
