package urlmanager

import app.endpoints.UrlConfig

/** The server addresses of the current environment (TwUrlManagerImpl), and who to tell when they change. */
interface UrlManager {

    /** Told when the server addresses change, to rebuild its clients. */
    interface UrlChangeListener {
        fun onUrlChanged()
    }

    fun <T : UrlConfig> getUrls(): T

    fun addListener(listener: UrlChangeListener)

    fun updateUrls(urls: UrlConfig)

    // the names callers use for the members above

    fun config(): UrlConfig = getUrls()

    fun getUrlConfig(): UrlConfig = getUrls()

    fun addUrlChangeListener(listener: UrlChangeListener) = addListener(listener)
}
