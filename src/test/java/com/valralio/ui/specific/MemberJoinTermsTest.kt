package com.valralio.ui.specific

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import com.skt.skaf.OA00018282.R
import com.valralio.ccs.header.RequestInfo
import com.valralio.member.data.manager.TelcoManager
import com.valralio.storeapi.common.LoginType
import com.valralio.storeapi.common.dto.NonceResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The join page (MemberJoinActivity) opened with the telco the member server answers for the line's operator: an SKT
 * line's page lists the SKT third-party term.
 */
@RunWith(RobolectricTestRunner::class)
class MemberJoinTermsTest {

    @Test
    fun anSktLinesJoinPageListsTheSktTerm() {
        MemberLoginActivityTest.phone("01077779999")
        val app = RuntimeEnvironment.getApplication()
        val operator = (app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperator
        val line = RequestInfo("com.example.store", "OneStore-OSS", "uuid-1").apply { networkInfo = RequestInfo.NetworkInfo("LTE", operator, operator) }
        val telco = TelcoManager.getTelcoResult("join-1", line).blockingFirst()
        val intent = MemberJoinActivity.getIntent(app, MemberLoginActivityTest.requestInfo(), LoginType.mobile.name, NonceResult(), telco)
        val screen = Robolectric.buildActivity(MemberJoinActivity::class.java, intent).setup().get()

        val skt = ArrayList<View>()
        screen.window.decorView.findViewsWithText(skt, screen.getString(R.string.msg_agreement_3rd_party_s2o), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, skt.size)
    }
}
