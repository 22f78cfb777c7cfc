/*
 * Holds one term's display data and agreement state; isChecked and view are mutable.
 */
package com.valralio.service.data.request.member

import android.view.View
import com.valralio.service.data.dto.member.TermsItemV5

/**
 * When contentDescription is not passed, it reuses the title resource id.
 */
data class TermItemDetail(
    val isEssential: Boolean = false,
    val title: Int = 0,
    val message: Int = 0,
    val linkUrl: String = "",
    val linkWebTitle: String = "",
    val termType: TermsItemV5,
    val contentDescription: Int = title,
    val setupWizardTermsContentDescription: Int? = null
) {
    /**
     * Always "Y", whatever isChecked holds.
     */
    val agreementYn: String = "Y"
    var isChecked: Boolean = false
    var view: View? = null
    var forceReClauseVer: String = ""
}
