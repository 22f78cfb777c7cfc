/*
 * Shows one terms-of-agreement row built from a TermItemInfo, with a title, an optional message, a
 * checkbox and an optional link. Checkbox changes and link taps are reported to a
 * UserActionListener as the term type's number. The row exposes its checkbox through the Checkable
 * interface, so callers can read, set or toggle it directly.
 */
package com.valralio.ui

import android.annotation.SuppressLint
import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import android.widget.Checkable
import android.widget.CompoundButton
import com.valralio.storeapi.common.TermsType
import com.valralio.ui.common.NotoSansCheckBox
import com.valralio.ui.common.NotoSansTextView
import com.valralio.utils.then
import com.skt.skaf.OA00018282.R

/**
 * Only a (Context, TermItemInfo) constructor exists, so the row is created in code rather than
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class UiTermsItem(context: Context, val data: TermItemInfo) : ConstraintLayout(context),
    Checkable {

    /**
     * title and message hold string resource IDs passed to getString; a message of 0 hides the
     * message view, while title is always looked up.
     */
    data class TermItemInfo(
        var isEssential: Boolean = false,
        var title: Int = 0,
        var message: Int = 0,
        var linkUrl: String = "",
        var linkWebTitle: String = "",
        var termType: TermsType = TermsType.NONE
    )

    interface UserActionListener {
        fun onChecked(type: Int, isChecked: Boolean)

        fun onLinkSelected(type: Int)
    }

    private var userActionListener: UserActionListener? = null

    /**
     * The listener is still null while init runs, so the callbacks read userActionListener when
     * each event happens and pick up a listener set later.
     */
    init {
        inflate(context, R.layout.member_terms_agreement_item, this)

        findViewById<NotoSansTextView>(R.id.title)!!.text = context.getString(data.title)

        findViewById<NotoSansTextView>(R.id.message)!!.visibility = if (data.message != 0) {
            findViewById<NotoSansTextView>(R.id.message)!!.text = context.getString(data.message)
            View.VISIBLE
        } else {
            View.GONE
        }

        // Fires for programmatic setChecked and toggle calls as well as for taps, whenever the
        // checked state actually changes.
        findViewById<NotoSansCheckBox>(R.id.checkbox)!!
            .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                    userActionListener?.onChecked(data.termType.number, checked)
                }
            })

        // The link is shown for essential terms or whenever a link URL is set
        findViewById<NotoSansTextView>(R.id.link)!!.visibility =
            if (data.isEssential || data.linkUrl.isNotEmpty()) {
                // The click handler is attached only when the link is shown.
                findViewById<NotoSansTextView>(R.id.link)!!.setOnClickListener(object :
                    View.OnClickListener {
                    override fun onClick(view: View?) {
                        userActionListener?.onLinkSelected(data.termType.number)
                    }
                })

                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * The same number is passed to both listener callbacks, so callers can match events to rows.
     */
    val termType: Int
        get() = data.termType.number

    override fun isChecked(): Boolean {
        return findViewById<NotoSansCheckBox>(R.id.checkbox)!!.isChecked
    }

    /**
     * Goes through the checkbox, so the change listener reports the new state.
     */
    override fun toggle() {
        findViewById<NotoSansCheckBox>(R.id.checkbox)!!.isChecked = !isChecked
    }

    override fun setChecked(checked: Boolean) {
        findViewById<NotoSansCheckBox>(R.id.checkbox)!!.isChecked = checked
    }

    fun setCheckboxVisibility(isVisible: Boolean) {
        findViewById<NotoSansCheckBox>(R.id.checkbox)!!.visibility = isVisible.then(View.VISIBLE) ?: View.GONE
    }

    fun setUserActionListener(listener: UserActionListener) {
        userActionListener = listener
    }
}
