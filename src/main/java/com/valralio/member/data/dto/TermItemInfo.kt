/*
 * Holds one term's display data; termType is the only constructor field without a default.
 */
package com.valralio.member.data.dto

import android.view.View
import com.valralio.ccs.common.TermsItemV5

data class TermItemInfo(
    var isEssential: Boolean = false,
    var title: Int = 0,
    var message: Int = 0,
    var linkUrl: String = "",
    var linkWebTitle: String = "",
    var termType: TermsItemV5
) {
    // UI state, kept out of equals/hashCode/copy
    var isChecked: Boolean = false
    /**
     * A copy() gets a null view and the default values below.
     */
    var view: View? = null
    var forceReClauseVer: String = ""
    var agreementYn: String = "Y"
}
