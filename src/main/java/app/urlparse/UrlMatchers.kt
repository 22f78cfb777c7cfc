package app.urlparse

object UrlMatchers {

    fun isHttpUrl(url: String): Boolean {
        // matches() needs the whole string to match, and "." does not match line breaks, so a URL
        // containing a newline is not treated as http.
        return url.matches("^https?://.*".toRegex())
    }

    fun isIntentUrl(url: String): Boolean {
        // This check is case-sensitive.
        return url.startsWith("intent:")
    }

    fun isJavascriptUrl(url: String): Boolean {
        return url.matches("^javascript:.*".toRegex())
    }
}
