/* A plain stand-in of the androidx.credentials class of this name (Credential Manager needs Play services on the device): only the members the app calls. */
package androidx.credentials

class ClearCredentialStateRequest
