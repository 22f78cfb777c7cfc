package com.valralio.storeapi.payment

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.net.HttpURLConnection
import java.net.URL

/** Robolectric's web view, which also keeps the last page posted to it (the payment and membership screens post their pages). */
@Implements(WebView::class)
class ShadowPostingWebView : ShadowWebView() {
    var postedUrl: String? = null
    var postedData: String? = null

    @Implementation
    protected fun postUrl(url: String, postData: ByteArray) {
        postedUrl = url
        postedData = String(postData, Charsets.UTF_8)
    }

    /** The posted page as a browser loads it: the data posted to the address (the stand-in's answer). */
    fun fetchPosted(): String = (URL(postedUrl).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(postedData!!.toByteArray()) }
        inputStream.bufferedReader().readText()
    }
}
