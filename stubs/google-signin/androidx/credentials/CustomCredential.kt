/* A plain stand-in of the androidx.credentials class of this name (Credential Manager needs Play services on the device): only the members the app calls. */
package androidx.credentials

import android.os.Bundle

open class CustomCredential(type: String, data: Bundle) : Credential(type, data)
