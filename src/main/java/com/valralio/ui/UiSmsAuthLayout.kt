/*
 * Builds an SMS verification form from an inflated layout and hands the user's actions to a
 * registered UserActionListener. Tapping the request button sends either the stored fixed phone
 * number or the typed number with hyphens removed. The host then reports the outcome through
 * setIsAuthRequested, which flips the two buttons and shows a countdown that the host can refresh
 * with setCountdownTime. The confirm button stays disabled until a request is marked as done and a
 * code has been typed. setFixedPhoneMode and setFixedPhone decide which number source is used and
 * what the number label shows.
 */
package com.valralio.ui

import android.content.Context
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Spinner
import com.valralio.ui.common.NotoSansEditText
import com.valralio.ui.common.NotoSansTextView
import com.valralio.ui.specific.AuthSmsActivity
import com.valralio.utils.getToPx
import com.skt.skaf.OA00018282.R
import java.text.SimpleDateFormat
import java.util.Date

class UiSmsAuthLayout : LinearLayout {

    /**
     * Both click handlers call only the single-argument requestCertificateNumber, and this class
     * never invokes the carrier variant.
     */
    interface UserActionListener {
        fun confirm(certificateNumber: String)

        /**
         *
         * @param phoneNumber
         * @return true 인증번호 요청. false - 다른 이유로 인해 실패.
         */
        fun requestCertificateNumber(phoneNumber: String): Boolean

        /**
         *
         * @param carrier
         * @param phoneNumber
         * @return true 인증번호 요청. false - 다른 이유로 인해 실패.
         */
        fun requestCertificateNumber(carrier: String, phoneNumber: String): Boolean
    }

    /**
     * Both constructors run the same setup, so a change to one must be copied to the other to keep
     * creation from code and inflation from XML behaving alike.
     */
    constructor(context: Context?) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.member_sms_auth_form, this, true)
        findViewById<NotoSansTextView>(R.id.countdown)!!.visibility = View.INVISIBLE
        findViewById<Spinner>(R.id.btnCarrier)!!.visibility = View.GONE

        // Adds locale-based hyphen formatting as the user types, and the request handler strips
        // those hyphens again before passing the number on.
        findViewById<NotoSansEditText>(R.id.inputNumber)!!
                .addTextChangedListener(PhoneNumberFormattingTextWatcher())

        // The label switches to the re-request text only when the listener returns true, and with
        // no listener set the tap does nothing.
        findViewById<NotoSansTextView>(R.id.btnCertificateRequest)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener?.run {
                    // Fixed mode ignores whatever is in the input field, so fixedPhone must be set
                    // before the request button is tapped or an empty string is sent.
                    val selectedPhoneNumber =
                            if (isFixedMode) fixedPhone
                            else findViewById<NotoSansEditText>(R.id.inputNumber)!!.text.toString().replace("-", "")

                    if (requestCertificateNumber(selectedPhoneNumber)) {
                        findViewById<NotoSansTextView>(R.id.btnCertificateRequest)!!.setText(R.string.action_rerequest_cert_number)
                    }
                }
            }
        })

        // Starts disabled because no code has been requested yet.
        findViewById<NotoSansTextView>(R.id.btnConfirm)!!.isEnabled = false
        findViewById<NotoSansTextView>(R.id.btnConfirm)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener?.run {
                    confirm(findViewById<NotoSansEditText>(R.id.certificateNumber)!!.text.toString())
                }
            }
        })

        // Re-evaluated on every edit, so clearing the field or typing before a request succeeded
        // keeps confirm disabled; for example, typing 1 while mIsAuthRequested is false leaves it
        // off.
        findViewById<NotoSansEditText>(R.id.certificateNumber)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<NotoSansTextView>(R.id.btnConfirm)!!.isEnabled = findViewById<NotoSansEditText>(R.id.certificateNumber)!!.text.isNotEmpty() && mIsAuthRequested
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // The carrier area starts hidden, and only setFixedPhoneMode(false) shows it.
        findViewById<LinearLayout>(R.id.areaCarrier)!!.visibility = android.view.View.GONE
        findViewById<NotoSansTextView>(R.id.description)!!.setText(R.string.msg_description_sms_auth_2)

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.member_sms_auth_form, this, true)
        findViewById<NotoSansTextView>(R.id.countdown)!!.visibility = View.INVISIBLE
        findViewById<Spinner>(R.id.btnCarrier)!!.visibility = View.GONE

        findViewById<NotoSansEditText>(R.id.inputNumber)!!
                .addTextChangedListener(PhoneNumberFormattingTextWatcher())

        findViewById<NotoSansTextView>(R.id.btnCertificateRequest)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener?.run {
                    val selectedPhoneNumber =
                            if (isFixedMode) fixedPhone
                            else findViewById<NotoSansEditText>(R.id.inputNumber)!!.text.toString().replace("-", "")

                    if (requestCertificateNumber(selectedPhoneNumber)) {
                        findViewById<NotoSansTextView>(R.id.btnCertificateRequest)!!.setText(R.string.action_rerequest_cert_number)
                    }
                }
            }
        })

        findViewById<NotoSansTextView>(R.id.btnConfirm)!!.isEnabled = false
        findViewById<NotoSansTextView>(R.id.btnConfirm)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mListener?.run {
                    confirm(findViewById<NotoSansEditText>(R.id.certificateNumber)!!.text.toString())
                }
            }
        })

        findViewById<NotoSansEditText>(R.id.certificateNumber)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                findViewById<NotoSansTextView>(R.id.btnConfirm)!!.isEnabled = findViewById<NotoSansEditText>(R.id.certificateNumber)!!.text.isNotEmpty() && mIsAuthRequested
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        findViewById<LinearLayout>(R.id.areaCarrier)!!.visibility = android.view.View.GONE
        findViewById<NotoSansTextView>(R.id.description)!!.setText(R.string.msg_description_sms_auth_2)
    }

    /**
     * true stretches the form to the parent's width with 10.getToPx() side margins, while false
     * replaces the params with a fixed 300.getToPx() width and no margins.
     */
    fun changeLayout(boolean: Boolean) {
        if (boolean) {
            findViewById<LinearLayout>(R.id.auth_form)!!.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = 10.getToPx()
                rightMargin = 10.getToPx()
            }
        } else {
            findViewById<LinearLayout>(R.id.auth_form)!!.layoutParams = LinearLayout.LayoutParams(
                    300.getToPx(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Set through setUserActionListener, and while it is null, button taps are ignored.
     */
    private var mListener: UserActionListener? = null
    /**
     * Gates the confirm button in the text watcher and is changed only via setIsAuthRequested.
     */
    private var mIsAuthRequested = false

    /**
     * Runs for both outcomes: the countdown is shown and reset to AuthSmsActivity.THREE_MINUTES
     * even when isAuthRequested is false, while the two buttons take opposite enabled states.
     */
    private fun updateBtnState(isAuthRequested: Boolean) {
        findViewById<NotoSansTextView>(R.id.btnCertificateRequest)!!.isEnabled = !isAuthRequested
        findViewById<NotoSansTextView>(R.id.btnConfirm)!!.isEnabled = isAuthRequested
        findViewById<NotoSansTextView>(R.id.countdown)!!.visibility = View.VISIBLE
        setCountdownTime(AuthSmsActivity.THREE_MINUTES)
    }

    /**
     * Shared by every setCountdownTime call, and because only minutes and seconds are printed,
     * hours are dropped.
     */
    private val simpleDateFormat = SimpleDateFormat("mm:ss")

    /**
     * time is read as milliseconds into a Date, so 90000 shows 01:30 in a time zone with a
     * whole-hour offset, and values of an hour or more wrap back past 00:00.
     */
    fun setCountdownTime(time: Long) {
        findViewById<NotoSansTextView>(R.id.countdown)!!
                .text = simpleDateFormat.format(Date(time))
    }

    /**
     * Called by the host after a request attempt, and success enables confirm here even if no code
     * has been typed yet, because updateBtnState sets the button directly instead of going through
     * the watcher's check.
     */
    fun setIsAuthRequested(success: Boolean) {
        mIsAuthRequested = success
        updateBtnState(mIsAuthRequested)
    }

    fun setUserActionListener(listener: UserActionListener) {
        mListener = listener
    }

    /**
     * Digits used in place of the input field while isFixedMode is true, left empty until
     * setFixedPhone is called.
     */
    private var fixedPhone: String = ""
    private var isFixedMode = false

    /**
     * Leaving fixed mode shows the carrier area and resets the number label to the format string
     * with an empty argument.
     */
    fun setFixedPhoneMode(isFixed: Boolean) {
        isFixedMode = isFixed
        if (isFixedMode) {
            findViewById<LinearLayout>(R.id.areaCarrier)!!.visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.areaCarrier)!!.visibility = View.VISIBLE
            findViewById<NotoSansTextView>(R.id.userNumber)!!.text = resources.getString(R.string.msg_sms_auth_phone_format, "")
        }
    }

    /**
     * The raw num is kept for requests, while the label shows the hyphenated form from
     * makePhoneNumber.
     */
    fun setFixedPhone(num: String) {
        fixedPhone = num
        findViewById<NotoSansTextView>(R.id.userNumber)!!.text = resources.getString(R.string.msg_sms_auth_phone_format, makePhoneNumber(num))
    }

    /**
     * Returns null unless the input is 10 to 12 digits. An 11-digit value such as 01012345678
     * splits 3-4-4 into 010-1234-5678. A 10-digit 0212345678 backtracks to 3-3-4 and gives
     * 021-234-5678, and 12 digits split 4-4-4.
     */
    private fun makePhoneNumber(phoneNumber: String): String? {
        var regEx: String
        if (phoneNumber.length != 11)
            regEx = "(\\d{3,4})(\\d{3,4})(\\d{4})"
        else
            regEx = "(\\d{3})(\\d{3,4})(\\d{4})"

        // matches requires the whole string to fit the pattern, so any non-digit, such as a hyphen
        // already present, gives null.
        return if (phoneNumber.matches(regEx.toRegex())) {

            phoneNumber.replace(regEx.toRegex(), "$1-$2-$3")
        } else {
            null
        }
    }
}
