/*
 * Serves as a base screen for activities that end with a cancelled result on failure, adding
 * dialog helpers, fragment swapping and a delayed full-screen loading view. onCreate hands the
 * launch intent to the subclass and then registers a SIM state listener, which onDestroy removes.
 * When the SIM state changes, a dialog is shown, and confirming it fails the activity with code
 * -202. The loading view is shown through a message on a main-looper handler, delayed 500 ms, so a
 * stop that arrives within that window cancels it before anything appears. Every finish runs
 * without a transition animation.
 */
package com.valralio.service.ui.common.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.fragment.app.Fragment
import app.dialog.CommonDialog
import app.dialog.MessageDialog
import app.dialog.SimpleDialog
import click.ActivityConstants
import com.valralio.service.ui.common.CommonAnimationFullScreen
import log.Logger
import java.lang.ref.WeakReference
import sim.SimStateManager
import simstate.SimStateListener

abstract class BaseActivity : CommonActivity() {

	private val TAG = "OssBaseActivity"

	private var loadingView: CommonAnimationFullScreen? = null
	/**
	 * Lazy, so the handler is created on the first loading call. The handler holds the activity
	 * only weakly, so a pending delayed message does not keep a destroyed activity reachable.
	 */
	private val loadingHandler: Handler by lazy {
		LoadingHandler(this)
	}

	private val onSimStateChangeListener = object : SimStateListener {
		override fun onSimStateChanged() {
			// Confirming the dialog passes an empty message, so onFail adds no return_msg extra.
			SimpleDialog(this@BaseActivity).showMessageResource(ActivityConstants.SIM_STATE_CHANGED_MESSAGE) {
				onFail(-202, "")
			}
		}
	}

	private fun registerSimStateListener() {
		Logger.debug(TAG, "registerOnSimStateChangeListener()")
		SimStateManager.setOnSimStateChangeListener(applicationContext, onSimStateChangeListener)
	}

	private fun unregisterSimStateListener() {
		Logger.debug(TAG, "unRegisterOnSimStateChangeListener()")
		SimStateManager.removeOnSimStateChangeListener2(applicationContext, onSimStateChangeListener)
	}

	// Shows the loading view when a delayed start message arrives
	private class LoadingHandler(activity: BaseActivity) : Handler(Looper.getMainLooper()) {
		private val activityRef = WeakReference(activity)

		override fun handleMessage(msg: Message) {
			// Does nothing once the activity has been collected.
			activityRef.get()?.setLoadingShown(true)
		}
	}

	protected abstract fun loadLaunchIntent(intent: Intent)

	// Hilt_* subclasses override this to inject their fields once the context is available.
	protected open fun inject() {}

	// &&&&&&&&&&&&&&
	// LIFECYCLE
	// &&&&&&&&&&&&&&

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Runs after super.onCreate and before the listener is registered, so subclasses read
		// their launch data before any SIM dialog can appear.
		loadLaunchIntent(intent)
		Logger.debug(TAG, "onCreate")

		registerSimStateListener()
	}

	override fun onResume() {
		super.onResume()
		Logger.debug(TAG, "onResume")
	}

	override fun onPause() {
		super.onPause()
		Logger.debug(TAG, "onPause")
	}

	override fun onDestroy() {
		super.onDestroy()
		Logger.debug(TAG, "onDestroy")

		// Pairs with the registration in onCreate, so the listener, which refers to this activity,
		// is removed.
		unregisterSimStateListener()
	}

	// &&&&&&&&&&&&&&
	// UTIL
	// &&&&&&&&&&&&&&

	open fun onFail(returnCode: Int, returnMessage: String? = "") {
		Logger.debug(TAG, "OnLoginFail code : $returnCode, msg : $returnMessage")

		// Example: onFail(-202, "") yields an intent with only return_code = -202, because a null
		// or empty message is left out.
		val output = Intent().apply {
			putExtra("return_code", returnCode)
			if (!returnMessage.isNullOrEmpty()) {
				putExtra("return_msg", returnMessage)
			}
		}

		setResult(Activity.RESULT_CANCELED, output)
		finish()
	}

	protected fun showCommonAlarmPopup(messageRes: Int, listener: () -> Unit = { }) {
		showCommonAlarmPopup(getString(messageRes), listener)
	}

	protected fun showCommonAlarmPopup(message: String, listener: () -> Unit = { }) {
		// Skips the dialog when the activity is already finishing, and the listener is then never
		// called.
		if (isFinishing) return
		SimpleDialog(this).showMessage(msg = message, onOkClick = listener)
	}

	fun showCommonAlarmPopup(message: String, isSingleButton: Boolean, listener: () -> Unit = { },
							 cancelListener: () -> Unit = { }) {
		if (isFinishing) return
		SimpleDialog(this).showMessageAdvanced(msg = message, singleButton = isSingleButton,
			onOkClick = listener, onCancelClick = cancelListener)
	}

	protected fun callFragment(containerId: Int, fragment: Fragment) {
		if (isFinishing) return
		supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
	}

	override fun finish() {
		super.finish()
		// Passing 0 for both animations removes the exit transition for every finish, including
		// those from onFail.
		overridePendingTransition(0, 0)
	}

	protected fun showDecisionPopup(message: String, listener: CommonDialog.ButtonListener) {
		if (isFinishing) return
		MessageDialog(this, message, listener).show()
	}

	fun showDecisionPopup(message: String, negativeTextResource: Int, positiveTextResource: Int,
						  clicksNegative: Boolean, listener: CommonDialog.ButtonListener) {
		if (isFinishing) return
		MessageDialog(this, message,  negativeTextResource, positiveTextResource, listener).apply {
			setBackPressClicksNegative(clicksNegative)
		}.show()
	}

	protected fun isLoadingAnimation(): Boolean {
		// A pending delayed start counts as loading even before the view is visible.
		return loadingHandler.hasMessages(0) || (loadingView?.visibility == View.VISIBLE)
	}

	fun startLoadingAnimation(force: Boolean) {
		// Clearing first keeps at most one pending start, so repeated calls restart the 500 ms
		// delay instead of stacking.
		loadingHandler.removeMessages(0)

		if (force) {
			setLoadingShown(true)
		} else {
			// Example: start(false) at t=0 followed by stop at t=300 ms removes the message, and
			// the view never appears. Without the stop, it becomes visible at t=500 ms.
			loadingHandler.sendEmptyMessageDelayed(0, 500)
		}
	}

	protected fun setLoadingView(loadingView: CommonAnimationFullScreen) {
		this.loadingView = loadingView
	}

	fun stopLoadingAnimation() {
		loadingHandler.removeMessages(0)
		setLoadingShown(false)
	}

	protected fun onFail(output: Intent) {
		setResult(Activity.RESULT_CANCELED, output)
		finish()
	}

	private fun setLoadingShown(isShown: Boolean) {
		// Has no effect until setLoadingView has supplied a view.
		loadingView?.apply {
			if (isShown) {
				// Skips a view that is already shown, so its animation is not restarted.
				if (!this.isShown) {
					visibility = View.VISIBLE
					showAnimation(CommonAnimationFullScreen.DisplayMode.PAGE)
				}
			} else {
				visibility = View.GONE
				stopAnimation()
			}
		}
	}

	override fun setRequestedOrientation(requestedOrientation: Int) {
		try {
			// If the change throws IllegalStateException, the current orientation stays and the
			// caller sees no error.
			super.setRequestedOrientation(requestedOrientation)
		} catch (e: IllegalStateException) {
			// Failure to change the orientation is ignored
		}

	}
}
