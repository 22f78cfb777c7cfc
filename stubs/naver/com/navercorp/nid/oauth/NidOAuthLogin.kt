/* A plain stand-in of the Naver login SDK class of this name (the SDK needs the Naver app and servers): only the members the app calls. */
package com.navercorp.nid.oauth

import com.navercorp.nid.NaverIdLoginSDK
import com.navercorp.nid.profile.NidProfileCallback
import com.navercorp.nid.profile.data.NidProfileResponse

/** Reaches no Naver server: the profile is the signed-in account's (NaverIdLoginSDK), every other call answers a failure. */
class NidOAuthLogin {
    fun callRefreshAccessTokenApi(callback: OAuthLoginCallback) {
        callback.onFailure(-1, "Naver sign-in is not available.")
    }

    fun callDeleteTokenApi(callback: OAuthLoginCallback) {
        callback.onFailure(-1, "Naver sign-in is not available.")
    }

    fun callProfileApi(callback: NidProfileCallback<NidProfileResponse>) {
        val profile = NaverIdLoginSDK.profile
        if (profile == null) callback.onFailure(-1, "Naver sign-in is not available.")
        else callback.onSuccess(NidProfileResponse("00", "success", profile))
    }
}
