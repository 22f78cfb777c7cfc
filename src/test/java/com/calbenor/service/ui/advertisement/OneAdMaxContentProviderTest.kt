package com.calbenor.service.ui.advertisement

import android.net.Uri
import com.valralio.component.StandInHosts
import com.valralio.component.StoreAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Job 7 (b), under OneStoreApp: an ad platform in a calling app reports a watched ad through the manifest's
 * OneAdMaxContentProvider (call "rewardPoint"); the provider asks the in-app ads stand-in for the bid's reward under the
 * signed-in member's login token (AppComponent's RewardService entry point).
 */
@RunWith(RobolectricTestRunner::class)
class OneAdMaxContentProviderTest {
    private val rewards get() = StandInHosts.server().state().iaaRewards

    private fun rewardPoint(bidId: String, completed: Boolean = true, enablePostback: Boolean = true) =
        RuntimeEnvironment.getApplication().contentResolver.call(
            Uri.parse("content://com.calbenor.OneAdMaxContentProvider"), "rewardPoint",
            """{"appKey":"app-1","bannerType":"REWARD_VIDEO","placementId":"place-1","callerPackageName":"com.example.game",""" +
                """"bidId":"$bidId","enablePostback":$enablePostback,"completed":$completed}""", null
        )

    @Test
    fun completedAdsBidIsRewardedToTheSignedInMember() {
        StoreAccount.signIn("token-1")

        assertNull(rewardPoint("bid-1"))

        StoreAccount.waitFor { rewards.containsKey("bid-1") }
        assertEquals(StoreAccount.USER, rewards["bid-1"])
    }

    @Test
    fun adNotCompletedOrNotForPostbackIsNotRewarded() {
        StoreAccount.signIn("token-1")

        rewardPoint("bid-2", completed = false)
        rewardPoint("bid-3", enablePostback = false)
        rewardPoint("bid-4")

        StoreAccount.waitFor { rewards.containsKey("bid-4") }
        assertFalse(rewards.containsKey("bid-2") || rewards.containsKey("bid-3"))
    }
}
