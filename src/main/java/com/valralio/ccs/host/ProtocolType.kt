/*
 * Lists the protocol types a request can use, each bound to a ProtocolSubType. Five are NoCookie:
 * NormalNoCookie, LoginMac, LoginV5, LoginV5UrlEncoded and LoginV5Mac. The WithCookie variants and
 * all others use None.
 */
package com.valralio.ccs.host

/**
 * subType is a var, so changing it on a constant changes it for every user of that constant.
 */
enum class ProtocolType(var subType: ProtocolSubType) {
    Payment(ProtocolSubType.None),
    Normal(ProtocolSubType.None),
    NormalNoCookie(ProtocolSubType.NoCookie),
    LoginIdPw(ProtocolSubType.None),
    EBookBookclipSync(ProtocolSubType.None),
    LoginMac(ProtocolSubType.NoCookie),
    UserCheckMdn(ProtocolSubType.None),
    UserCheckId(ProtocolSubType.None),
    ExpireToken(ProtocolSubType.None),
    CertifyUUID(ProtocolSubType.None),
    LoginV5(ProtocolSubType.NoCookie),
    LoginV5UrlEncoded(ProtocolSubType.NoCookie),
    LoginV5WithCookie(ProtocolSubType.None),
    LoginV5Mac(ProtocolSubType.NoCookie),
    LoginV5MacWithCookie(ProtocolSubType.None),
    ExpireV5Token(ProtocolSubType.None),
    OptionARM(ProtocolSubType.None),
    DeviceCheckMdn(ProtocolSubType.None),
    HappyTalk(ProtocolSubType.None),
    ApkSignedHash(ProtocolSubType.None),
    AppPlayerCheck(ProtocolSubType.None)
}
