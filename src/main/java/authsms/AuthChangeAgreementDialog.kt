package authsms

import android.app.Activity
import account2.TermsHelper
import app.dialog.CommonDialog
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.member.ReAgreeTermsDto
import com.valralio.ui.member.R
import log.Logger

/**
 * The re-agree dialog for changed terms: it lists the changed terms (TermsHelper.makeChangeTermsList) and answers
 * (true, [dto]) on agree, (false, []) on cancel.
 */
class AuthChangeAgreementDialog(
    activity: Activity,
    private val callerInfo: CallerInfo,
    private val reAgreeTermsDto: ReAgreeTermsDto,
    termsHelper: TermsHelper,
    private val callback: (Boolean, List<ReAgreeTermsDto>) -> Unit,
) : CommonDialog(activity) {

    private val tag = "AuthChangeAgreementDialog"

    init {
        val terms = termsHelper.makeChangeTermsList(reAgreeTermsDto).joinToString("\n") { context.getString(it.title) }
        setDialogTitle(R.string.memberui_reagree_title)
        setMessageText(terms)
        setCancelable(false)
        setPositiveButtonResource(R.string.memberui_reagree_agree) {
            Logger.log(tag, "agree : ${callerInfo.callerPackageName}")
            callback(true, listOf(reAgreeTermsDto))
            dismiss()
        }
        setNegativeButtonResource(R.string.memberui_reagree_cancel) {
            Logger.log(tag, "cancel")
            callback(false, emptyList())
        }
    }
}
