/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.navercorp.nid.oauth

enum class NidOAuthErrorCode(val code: String, val description: String) {
    NONE("", ""),
    CLIENT_USER_CANCEL("user_cancel", "The user cancelled."),
    ERROR_NO_CATAGORIZED("no_naver_app", "Naver sign-in is not available.")
}
