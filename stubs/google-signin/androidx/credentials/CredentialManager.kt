/* A plain stand-in of the androidx.credentials class of this name (Credential Manager needs Play services on the device): only the members the app calls. */
package androidx.credentials

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.NoCredentialException
import java.util.concurrent.Executor

/** No credential provider is on the device: a request finds no credential, clearing the state succeeds. */
interface CredentialManager {
    suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse

    fun clearCredentialStateAsync(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>
    )

    companion object {
        @JvmStatic
        fun create(context: Context): CredentialManager = object : CredentialManager {
            override suspend fun getCredential(context: Context, request: GetCredentialRequest): GetCredentialResponse =
                throw NoCredentialException("No credentials available")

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
