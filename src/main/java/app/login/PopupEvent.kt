/*
 * Popup requests for the login screen: alert, two-button decision dialog, or toast.
 */
package app.login

import android.widget.Toast
import app.dialog.CommonDialog

sealed class PopupEvent {
	/**
	 * Both listeners default to no-ops, and the alert cannot be cancelled unless isCancelable is
	 * set.
	 */
	data class ShowAlertPopup(
		val msg: String,
		val isCancelable: Boolean = false,
		val listener: () -> Unit = {},
		val cancelListener: () -> Unit = {}
	) : PopupEvent()

	data class ShowDecisionPopup(
		val msg: String,
		val positiveRes: Int,
		val negativeRes: Int,
		val isBackPressToCancelBtn: Boolean,
		val listener: CommonDialog.ButtonListener
	) : PopupEvent()

	data class ShowToast(val msg: String, val duration: Int = Toast.LENGTH_SHORT): PopupEvent()
}
