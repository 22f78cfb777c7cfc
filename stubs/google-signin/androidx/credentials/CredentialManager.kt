/* A plain stand-in of the androidx.credentials class of this name (Credential Manager needs Play services on the device): only the members the app calls. */
package androidx.credentials

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.util.concurrent.Executor

/**
 * The device's credential provider (Play services) holds only the Google account a test's own call signed in on the device
 * ([deviceCredential]); with none, a request finds no credential. Clearing the state succeeds.
 */
interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    fun clearCredentialStateAsync(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    )

    companion object {
        /** The Google account signed in on the device, as its ID token credential; null: none (nor Play services). */
        var deviceCredential: Credential? = null

        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
                GetCredentialResponse(deviceCredential ?: throw NoCredentialException("No credentials available"))

            override fun clearCredentialStateAsync(
                request: ClearCredentialStateRequest,
                cancellationSignal: CancellationSignal?,
                executor: Executor,
                callback: CredentialManagerCallback<Void?, ClearCredentialException>
            ) {
                executor.execute { callback.onResult(null) }
            }
        }
    }
}
