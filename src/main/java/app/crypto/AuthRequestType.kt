package app.crypto

/**
 * The kind of a CCS request, which decides its cipher and cookie headers (app.header.HeaderBuilder,
 * app.httpheaders.CipherHeaderBuilder): the request types of com.valralio.ccs.host.ProtocolType with the
 * url-encoded and request-key login variants. The url-encoded logins and the NoCookie types go without the
 * session cookie, as ProtocolType's NoCookie ones do.
 */
enum class AuthRequestType(val cookieType: CookieType) {
    Payment(CookieType.None),
    Normal(CookieType.None),
    NormalNoCookie(CookieType.NoCookie),
    NormalUrlEncoded(CookieType.None),
    NormalUrlEncodedNoCookie(CookieType.NoCookie),
    LoginIdPw(CookieType.None),
    EBookBookclipSync(CookieType.None),
    LoginMac(CookieType.NoCookie),
    UserCheckMdn(CookieType.None),
    UserCheckId(CookieType.None),
    ExpireToken(CookieType.None),
    CertifyUUID(CookieType.None),
    LoginV5UrlEncoded(CookieType.NoCookie),
    LoginV5UrlEncodedWithRequestKey(CookieType.NoCookie),
    MdnLoginV5UrlEncodedWithRequestKey(CookieType.NoCookie),
    LoginV5WithCookie(CookieType.None),
    LoginV5MacUrlEncoded(CookieType.NoCookie),
    LoginV5MacWithCookie(CookieType.None),
    ExpireV5Token(CookieType.None),
    OptionARM(CookieType.None),
    DeviceCheckMdn(CookieType.None),
    ApkSignedHash(CookieType.None),
    AppPlayerCheck(CookieType.None)
}
