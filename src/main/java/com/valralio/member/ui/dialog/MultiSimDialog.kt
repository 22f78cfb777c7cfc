/*
 * Shows a dialog that lists the device's SIM numbers as radio buttons and reports the chosen item
 * through UserActionListener. The constructor adds one button per MultiSimItem, using the item's
 * generated view id, and preselects the first one. Confirm maps the checked id back to its item.
 * Cancel, back press or an id with no matching item end in onCancel.
 */
package com.valralio.member.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton

import com.valralio.ui.common.dialog.CommonDialog
import com.skt.skaf.OA00018282.R
import com.skt.skaf.OA00018282.databinding.ContentMemberMultiUsimSelectBinding
import com.skt.skaf.OA00018282.databinding.ItemMultiUsimSelectListBinding

import java.util.Locale

import com.valralio.utils.OssLog

/**
 * Suppresses lint's API-level warnings for this class; the one version-dependent call is guarded
 * by the SDK check inside the loop.
 */
@SuppressLint("NewApi")
class MultiSimDialog(
    context: Context,
    multiSimItems: List<MultiSimItem>,
    private val listener: UserActionListener
) : CommonDialog(context) {

    private val TAG: String = "MultiSimDialog"

    /**
     * viewId is declared in the body, so it is left out of equals and copy; each instance, even a
     * copy or an equal one, gets a fresh id from View.generateViewId, which the confirm handler
     * later matches against the checked button.
     */
    data class MultiSimItem(val simSlotIndex: Int, val number: String, val numberHash: String) {
        val viewId: Int

        init {
            viewId = View.generateViewId()
        }
    }

    interface UserActionListener {
        fun onConfirm(result: MultiSimItem)
        fun onCancel()
    }

    init {

        val binding = ContentMemberMultiUsimSelectBinding.inflate(layoutInflater, null, false)
        val rgMultiSim = binding.rgMultiSim
        multiSimItems.forEach {
            val childBinding = ItemMultiUsimSelectListBinding.inflate(layoutInflater, null, false)
            val rbMuitiSim = childBinding.rbMuitiSim

            if (Build.VERSION.SDK_INT < 21) {
                rbMuitiSim.setButtonDrawable(R.drawable.member_selector_checkbox)
            }

            rbMuitiSim.id = it.viewId
            var number: String
            // If formatNumber throws a NullPointerException, the button shows the
            // can't-read-number string instead of a number.
            try {
                number = PhoneNumberUtils.formatNumber(it.number, Locale.getDefault().country)
            } catch (e: NullPointerException) {
                OssLog.e(TAG, e.message)
                number = context.getString(R.string.msg_can_not_read_phonenumber)
            }
            rbMuitiSim.text = number
            // The radio button itself goes into the group, since RadioGroup only keeps its direct
            // RadioButton children mutually exclusive.
            rgMultiSim.addView(rbMuitiSim)

            OssLog.d(TAG, "111 MultiSimDialog setOnCheckedChangeListener checkedRadioButtonId: " + rgMultiSim.checkedRadioButtonId)

            // checkedRadioButtonId is -1 until something is checked, so only the first item passes
            // this test; with slots 0 and 1, slot 0 starts out selected.
            if (rgMultiSim.checkedRadioButtonId < 0) {
                // 체크된 버튼이 없는 경우 첫번째 라디오 버튼 체크
                rgMultiSim.check(rbMuitiSim.id)
            }
        }

        rgMultiSim.setOnCheckedChangeListener { group, checkedId ->
            OssLog.d(TAG, "MultiSimDialog setOnCheckedChangeListener checkedId: " + checkedId)
        }

        setTitleStringResource(R.string.msg_dialog_multi_usim_title)
        setBody(binding.root)
        setPositiveButton {
            OssLog.d(TAG, "MultiSimDialog confirm : ${rgMultiSim.checkedRadioButtonId} :  ${(rgMultiSim.findViewById<AppCompatRadioButton>(rgMultiSim.checkedRadioButtonId) as AppCompatRadioButton).text}")
            // Finds the item whose viewId equals the checked id; with no match the listener gets
            // onCancel instead, and the dialog is dismissed either way.
            val multiSimItem = multiSimItems
                .filter { it.viewId == rgMultiSim.checkedRadioButtonId }
                .firstOrNull()
            if (multiSimItem != null)
                listener.onConfirm(multiSimItem)
            else
                listener.onCancel()
            dismiss()
        }
        setNegativeButton(R.string.action_dialog_btn_cancel) {
            OssLog.d(TAG, "MultiSimDialog cancel")
            listener.onCancel()
        }
    }

    /**
     * Back press counts as a cancel and also closes the dialog.
     */
    override fun onBackPressed() {
        listener.onCancel()
        dismiss()
    }
}
