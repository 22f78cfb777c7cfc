/* A plain stand-in of the androidx.credentials class of this name (Credential Manager needs Play services on the device): only the members the app calls. */
package androidx.credentials

class GetCredentialRequest(val credentialOptions: List<CredentialOption>) {
    class Builder {
        private val options = mutableListOf<CredentialOption>()

        fun addCredentialOption(credentialOption: CredentialOption): Builder = apply { options.add(credentialOption) }

        fun build(): GetCredentialRequest = GetCredentialRequest(options.toList())
    }
}
