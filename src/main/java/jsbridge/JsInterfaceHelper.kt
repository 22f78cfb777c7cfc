/*
 * Bridges requests from a web page in a WebView to Android intent operations, and reports results
 * back by loading javascript: URLs into the same WebView. requestAction dispatches on an action
 * string to helpers that build an Intent from JSON and filter it through isAllowedTarget. The
 * helpers then broadcast it, start an activity, start one for a result, or register a single
 * BroadcastReceiver. Each accepted request gets an ID from a shared counter, and ActionReceiver
 * and sendActionResult turn intents into JSON for a page-side onActionResult callback. The
 * activity is held weakly, so activity calls are skipped once it is gone.
 */
package jsbridge

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.webkit.WebView
import com.valralio.service.common.extensions.registerReceiverCompat
import component.AppComponent
import dagger.hilt.android.EntryPointAccessors
import log.Logger
import app.util.BundleFormatter
import java.lang.ref.WeakReference
import java.net.URISyntaxException
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class JsInterfaceHelper(
    rawActivity: Activity,
    private val webView: WebView
) {

    private val tag = "JsInterfaceHelper"
    /**
     * Non-null means a receiver slot is taken, and doAddReceiver refuses every further
     * registration until unregisterReceiver resets this to null.
     */
    private var receiver: ActionReceiver? = null
    /**
     * A weak reference keeps this helper from holding a finished activity; afterwards
     * getActivity() returns null and the ?. calls below do nothing.
     */
    private val activityRef: WeakReference<Activity> = WeakReference(rawActivity)

    /**
     * Monotonically increasing request ID counter.
     */
    private val requestCounter = AtomicInteger()

    /**
     * Dependencies come from the application-level Hilt entry point, so the class can be built
     * directly from an activity and a WebView.
     */
    private val appComponent = EntryPointAccessors.fromApplication(rawActivity, AppComponent::class.java)
    private val urlProvider  = appComponent.webUrlGenerator
    private val storeInfo    = appComponent.appAssistProvider
    /**
     * Despite its name this holds the activity's Resources, read only by resolveLocale.
     */
    private val configuration = rawActivity.resources

    // ── Public accessors ──────────────────────────────────────────────────────

    fun getActivity(): Activity? = activityRef.get()
    fun getWebView(): WebView   = webView

    // ── IntentFilter creation ─────────────────────────────────────────────────

    private fun doAddReceiver(json: String?, requestId: String): Boolean {
        // Refuses when a receiver exists or the JSON yields no IntentFilter. The receiver is
        // stored before registering, so if the activity is already gone the slot is still taken
        // and true is returned. Registration is exported, so matching broadcasts from other apps
        // also reach the page.
        return if (receiver == null) {
            Logger.d(tag, "BroadcastReceiver add JSON: $json")
            val filter = BundleFormatter.filterFromJson(json)
            if (filter == null) {
                Logger.d(tag, "IntentFilter may not be null")
                false
            } else {
                receiver = ActionReceiver(requestId)
                val intent: Intent? =
                    getActivity()?.registerReceiverCompat(receiver!!, filter, exported = true)
                // A null result is only logged; it does not make the request fail.
                if (intent == null) Logger.i(tag, "null!!!!!!!!!!!!!")
                true
            }
        } else {
            Logger.d(tag, "receiver has already registered")
            false
        }
    }

    // ── StartActivity ─────────────────────────────────────────────────────────

    private fun doSendBroadcast(json: String?): Boolean {
        // Returns true whenever the intent parses and passes isAllowedTarget, even if the activity
        // has gone and nothing is sent.
        val intent = BundleFormatter.intentFromJson(json)
        return if (intent != null && isAllowedTarget(intent, broadcast = true)) {
            Logger.i(tag, "success sendBroadcast")
            getActivity()?.sendBroadcast(intent)
            true
        } else {
            false
        }
    }

    private fun doStartActivity(json: String?): Boolean {
        Logger.i(tag, "doStartActivity : $json")
        // An ActivityNotFoundException from startActivity is not caught here and propagates to
        // requestAction's caller.
        val intent = BundleFormatter.intentFromJson(json)
        return if (intent != null && isAllowedTarget(intent, broadcast = false)) {
            Logger.i(tag, "success startActivity")
            getActivity()?.startActivity(intent)
            true
        } else {
            false
        }
    }

    private fun doStartActivityForResult(json: String?, requestId: String): Boolean {
        // The bridge request ID is parsed back to an Int request code, so ID "3" becomes request
        // code 3. sendActionResult can then echo the code the page already holds as its ID.
        val intent = BundleFormatter.intentFromJson(json)
        return if (intent != null && isAllowedTarget(intent, broadcast = false)) {
            getActivity()?.startActivityForResult(intent, requestId.toInt())
            true
        } else {
            Logger.i(tag, "intent is null")
            false
        }
    }

    /**
     * getAndIncrement hands out "0", "1", "2" and so on. It advances for every non-empty action,
     * including rejected or unsupported ones, so IDs the page sees can skip numbers.
     */
    private fun nextRequestId(): String = requestCounter.getAndIncrement().toString()

    // Keeps page-supplied intents away from private or permission-protected components
    private fun isAllowedTarget(intent: Intent, broadcast: Boolean): Boolean {
        // With no activity this returns true, since no launch can happen. Otherwise the selector
        // and URI-grant flags are stripped from the intent in place, so the forwarded intent
        // cannot carry them. It is rejected if any resolved component needs a permission or is a
        // non-exported component of this app. With no matches at all, none returns true.
        val activity = getActivity() ?: return true
        intent.selector = null
        intent.removeFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
        )
        val pm = activity.packageManager
        val targets = if (broadcast) pm.queryBroadcastReceivers(intent, 0) else pm.queryIntentActivities(intent, 0)
        return targets.none {
            val info = it.activityInfo
            info.permission != null || (info.packageName == activity.packageName && !info.exported)
        }
    }

    /**
     * Locale for String.format in the result scripts, taken from the first configured locale from
     * N onward; the !! throws if the configuration has none.
     */
    private fun resolveLocale(): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.configuration.locales[0]!!
        } else {
            @Suppress("DEPRECATION")
            configuration.configuration.locale!!
        }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private fun escapeJsString(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'")

    /**
     * Does nothing when data is null. Otherwise, requestCode 3 and resultCode -1 give
     * jsName.onActionResult('3','-1','<json>') with the JSON escaped for single quotes. jsName
     * itself is inserted as given.
     */
    fun sendActionResult(requestCode: Int, resultCode: Int, data: Intent?, jsName: String) {
        if (data != null) {
            val format = "javascript:${jsName}.onActionResult('%d','%d','%s');"
            loadUrl(
                String.format(
                    resolveLocale(), format, requestCode, resultCode,
                    escapeJsString(BundleFormatter.convertIntent2Json(data))
                )
            )
        }
    }

    /**
     * A javascript: URL runs its script in the page currently loaded in the WebView.
     */
    private fun loadUrl(url: String) = webView.loadUrl(url)

    // ── OpenDetailOnStore ─────────────────────────────────────────────────────

    @Throws(URISyntaxException::class)
    fun openDetailOnOsc(guid: String) {
        // First tries the store client's product popup, restricted to the installed main store
        // package. If no activity handles it, opens server/guid in a browser instead. A guid that
        // makes a malformed URI throws URISyntaxException from parseUri.
        Logger.i(tag, "openDetailOnOsc() : [$guid]")
        val intent = Intent.parseUri(
            "onestore://common/product/$guid?view_type=popup",
            Intent.URI_INTENT_SCHEME
        )
        intent.action = Intent.ACTION_VIEW
        intent.setPackage(storeInfo.getInstalledMainStoreClientPkgName())
        try {
            getActivity()?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e(tag, "openDetailOnOsc(): ${e.message}")
            openDetailOnBrowser("${urlProvider.server}/$guid")
        }
    }

    private fun openDetailOnBrowser(url: String) {
        Logger.i(tag, "openDetailOnBrowser() : [$url]")
        // NEW_TASK starts the browser in its own task. If no browser exists, the same URL is
        // loaded into this WebView as a last resort.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            getActivity()?.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.e(tag, "openDetailOnBrowser(): ${e.message}")
            loadUrl(url)
        }
    }

    fun requestAction(action: String?, json: String?, requestId: String?): String? {
        Logger.i(tag, "requestAction() type=[$action] , json=[$json]")
        // Returns the new request ID when the action is accepted. It returns null for an empty
        // action, a rejected intent or an unsupported action. unregisterReceiver always returns an
        // ID, even when nothing was registered.
        if (action.isNullOrEmpty()) {
            Logger.i(tag, "type may not be null")
            return null
        }

        // The ID is taken before dispatch so registerReceiver and startActivityForResult can bind
        // it to later callbacks.
        val returnRequestId = nextRequestId()
        Logger.i(tag, "request id =$returnRequestId")
        Logger.i(tag, "type : $action")

        return when (action) {
            "sendBroadcast" -> if (doSendBroadcast(json)) returnRequestId else null
            "startActivity" -> if (doStartActivity(json)) returnRequestId else null
            "registerReceiver" -> if (doAddReceiver(json, returnRequestId)) returnRequestId else null
            "unregisterReceiver" -> {
                unregisterReceiver()
                returnRequestId
            }
            "startActivityForResult" ->
                if (doStartActivityForResult(json, returnRequestId)) returnRequestId else null
            else -> {
                Logger.e(tag, "$action is unsupported")
                null
            }
        }
    }

    fun unregisterReceiver(): Boolean {
        return if (receiver == null) {
            Logger.d(tag, "receiver hasn't registered yet")
            false
        } else {
            // If the activity is gone, the receiver is dropped without unregistering and true is
            // still returned.
            getActivity()?.unregisterReceiver(receiver)
            receiver = null
            true
        }
    }

    /**
     * Inner class, so it shares the helper's WebView, locale and tag. Each broadcast it receives
     * is forwarded to IAPWeb.onActionResult under the ID it was registered with.
     */
    private inner class ActionReceiver(private val actionId: String) : BroadcastReceiver() {
        /**
         * Fixed reply sent for the lock-status action in place of converting the received intent.
         */
        private val isLockJson =
            "{\"action\":\"com.skp.tstore.intent.lock.ISLOCK_RETURN\",\"extras\":{\"isLock\":{\"Z\":false}}}"

        private fun buildActionResult(id: String, resultCode: Int, json: String): String {
            Logger.i(tag, "$id $resultCode $json")
            return String.format(
                resolveLocale(),
                "javascript:IAPWeb.onActionResult('%s','%d','%s');",
                id, resultCode, escapeJsString(json)
            )
        }

        /**
         * A null intent reports result -1 with empty JSON. The lock action sends the fixed JSON,
         * and the SMS-received action is converted from its PDUs. Any other intent is converted
         * whole. Every non-null case reports result 0.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.i(tag, "onReceive")
            if (actionId.isEmpty()) return

            if (intent == null) {
                loadUrl(buildActionResult(actionId, -1, ""))
                return
            }

            Logger.i(tag, "Action : ${intent.action}")

            val resultJson: String = when (intent.action) {
                "com.cysanix.tstore.intent.lock.ISLOCK_RETURN" -> {
                    loadUrl(buildActionResult(actionId, 0, isLockJson))
                    return
                }
                "android.provider.Telephony.SMS_RECEIVED" ->
                    BundleFormatter.convertPdu2Json(intent)
                else ->
                    BundleFormatter.convertIntent2Json(intent)
            }

            loadUrl(buildActionResult(actionId, 0, resultJson))
        }
    }
}
