/* A plain stand-in of the Google ID library class of this name (com.google.android.libraries.identity.googleid, Google Maven only): only the members the app calls. */
package com.google.android.libraries.identity.googleid

import android.os.Bundle
import androidx.credentials.CredentialOption

class GetSignInWithGoogleOption private constructor(val serverClientId: String) :
    CredentialOption("com.google.android.libraries.identity.googleid.TYPE_SIGN_IN_WITH_GOOGLE", Bundle()) {
    class Builder(private val serverClientId: String) {
        fun build(): GetSignInWithGoogleOption = GetSignInWithGoogleOption(serverClientId)
    }
}
