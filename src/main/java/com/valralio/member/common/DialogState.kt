/*
 * UI dialog requests modelled as sealed states, so an observer can render each kind exhaustively.
 */
package com.valralio.member.common

import resources.Defaults
import app.dialog.CommonDialog

sealed class DialogState {
    class OnIdle : DialogState()
    /**
     * The button label resources default to Defaults values, and only the message and listener are
     * required.
     */
    class ShowDecisionPopup(
        val msg: String,
        val positiveRes: Int = Defaults.POSITIVE_RES,
        val negativeRes: Int = Defaults.NEGATIVE_RES,
        val listener: CommonDialog.ButtonListener,
    ) : DialogState()

    /**
     * By default the popup is not cancelable, and both callbacks must be supplied even when
     * cancelling is disabled.
     */
    class ShowAlertPopup(
        val msg: String,
        val isCancelable: Boolean = false,
        val listener: () -> Unit,
        val cancelListener: () -> Unit,
    ) : DialogState()
}
