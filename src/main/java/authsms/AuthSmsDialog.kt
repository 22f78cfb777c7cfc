package authsms

import android.app.Activity
import android.text.InputType
import android.widget.EditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.dialog.CommonDialog
import app.sms.SmsCertificateCallback
import com.valralio.api.model.CallerInfo
import com.valralio.service.data.dto.common.SmsCertificate
import com.valralio.service.data.response.member.AuthSmsResult
import com.valralio.ui.member.R
import kotlinx.coroutines.launch
import log.Logger
import member.usecase.AuthSmsUseCase
import provider.TelephonyProvider

/**
 * The SMS identity check: on show it asks the member server to send the auth number to this phone
 * (AuthSmsUseCase.requestAuthSms), the user types it, and confirm hands the SmsCertificate (phone number, typed number
 * and the server's signature) to the presenter; cancel calls onCancel, a failed request onComplete.
 */
class AuthSmsDialog(
    private val activity: Activity,
    private val isKeypadSecurity: Boolean,
    private val callerInfo: CallerInfo,
    private val useCase: AuthSmsUseCase,
    private val telephonyProvider: TelephonyProvider,
    private val presenter: SmsCertificateCallback,
) : CommonDialog(activity) {

    private val tag = "AuthSmsDialog"
    private var smsResult: AuthSmsResult? = null
    private val authNumber = EditText(activity).apply {
        inputType = if (isKeypadSecurity) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD else InputType.TYPE_CLASS_NUMBER
        setHint(R.string.memberui_sms_auth_hint)
    }

    init {
        setDialogTitle(R.string.memberui_sms_auth_title)
        setCustomView(authNumber)
        setCancelable(false)
        setPositiveButtonResource(R.string.memberui_sms_auth_confirm) {
            val result = smsResult
            val scope = (activity as LifecycleOwner).lifecycleScope
            scope.launch {
                if (result == null) presenter.onComplete()
                else presenter.verifyCertificate(SmsCertificate(result.mdn, authNumber.text.toString(), result.signature, result.signData))
            }
            dismiss()
        }
        setNegativeButtonResource(R.string.memberui_sms_auth_cancel) {
            Logger.log(tag, "cancel")
            presenter.onCancel()
        }
    }

    override fun show() {
        super.show()
        (activity as LifecycleOwner).lifecycleScope.launch {
            useCase.requestAuthSms(callerInfo, telephonyProvider.getNetworkOperator2(), false)
                .onSuccess { smsResult = it }
                .onFailure {
                    Logger.log(tag, "requestAuthSms fail : ${it.message}")
                    dismiss()
                    presenter.onComplete()
                }
        }
    }
}
