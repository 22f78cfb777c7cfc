/*
 * Shows a dialog that lists SIMs as radio buttons and reports the user's choice through callback.
 * Each button's view id is set to its SIM's index, and confirming maps the checked id back to a
 * SimInfo. On confirm the callback receives true with the chosen SIM. Cancel, back press or an
 * unmatched id give false with an empty SimInfo.
 */
package authsms

import android.content.Context
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatRadioButton
import app.device.info.SimInfo
import app.dialog.CommonDialog
import click.ActivityConstants
import com.skt.skaf.OA00018282.databinding.ContentMemberMultiUsimSelectBinding as DialogMultiSimBinding
import com.skt.skaf.OA00018282.databinding.ItemMultiUsimSelectListBinding as ItemSimRadioBinding
import log.Logger
import java.util.Locale

class MultiSimDialog(context: Context, private val simInfos:List<SimInfo>, private val callback:(Boolean, SimInfo)->Unit): CommonDialog(context) {
    private val tag = "MultiSimDialog"

    /**
     * Registered in onCreate, so the back key reports a cancel through callback before dismissing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            Logger.logDebugWithTag(tag, "handleOnBackPressed")
            callback(false, SimInfo())
            dismiss()
        }
    }

    init {
        val binding = DialogMultiSimBinding.inflate(layoutInflater, null, false)
        val radioGroup = binding.rgMultiSim
        simInfos.forEach {
            val radioItemBinding = ItemSimRadioBinding.inflate(layoutInflater, null, false)
            val radioButton = radioItemBinding.rbMuitiSim.apply {
                // The SIM index doubles as the view id, and the confirm handler relies on this to
                // find the matching SimInfo.
                id = it.index
                text = try {
                    PhoneNumberUtils.formatNumber(it.mdn, Locale.getDefault().country)
                } catch (nullException:NullPointerException) {
                    Logger.logError(this@MultiSimDialog.tag, nullException.message ?: "")
                    context.getString(ActivityConstants.noPhoneNumber)
                }
            }
            radioGroup.addView(radioButton)

            Logger.logDebugWithTag(tag, "111 MultiSimDialog setOnCheckedChangeListener checkedRadioButtonId: ${radioGroup.checkedRadioButtonId}")
            // Select the first SIM when nothing is checked yet
            if (radioGroup.checkedRadioButtonId < 0) {
                radioGroup.check(radioButton.id)
            }
        }
        radioGroup.setOnCheckedChangeListener { _, id ->
            Logger.logDebugWithTag(tag, "MultiSimDialog setOnCheckedChangeListener checkedId: $id")
        }
        setDialogTitle(ActivityConstants.multiSimDialogTitle)
        setCustomView(binding.root)
        setDefaultPositiveButton {
            Logger.logDebugWithTag(tag, "MultiSimDialog confirm : ${radioGroup.checkedRadioButtonId} :  ${radioGroup.findViewById<AppCompatRadioButton>(radioGroup.checkedRadioButtonId)!!.text}")
            // With duplicate indexes, firstOrNull takes the earliest SIM in the list. With no
            // match, the callback gets false and an empty SimInfo.
            val simInfo = simInfos.firstOrNull { it.index == radioGroup.checkedRadioButtonId }
            if (simInfo != null){
                callback(true, simInfo)
            } else {
                callback(false, SimInfo())
            }
            dismiss()
        }
        // Unlike the back press and confirm handlers, this handler does not call dismiss itself.
        setNegativeButtonResource(ActivityConstants.cancel) {
            Logger.logDebugWithTag(tag, "MultiSimDialog cancel")
            callback(false, SimInfo())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }
}
