package app.crypto

/** Whether a request of an [AuthRequestType] carries the session cookie: NoCookie leaves it out. */
enum class CookieType {
    None, NoCookie
}
