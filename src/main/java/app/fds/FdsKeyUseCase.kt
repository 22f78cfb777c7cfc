/*
 * Blocks the calling thread, polling FdsStore until the page has delivered a key or the wait
 * window ends, then wraps the result as request data. requestFds must start the window first, or
 * the remaining wait is already zero and empty strings come back unless a key was stored earlier.
 */
package app.fds

import android.view.ViewGroup
import com.valralio.service.data.request.fds.FdsRequestData
import log.Logger

class FdsKeyUseCase(
    private val fdsStore: FdsStore,
) {
    operator fun invoke(): FdsRequestData {
        val key = awaitFdsKey()
        Logger.logDebugWithTag("FdsKeyUseCase", "invoke: ${key.ukey}, ${key.wdata}")
        return FdsRequestData(key.ukey, key.wdata)
    }

    // 대기 시간이 남아 있는 동안 200ms 간격으로 key 수신 여부를 확인
    private fun awaitFdsKey(): FdsKeyStore = runCatching {
        while (fdsStore.getRemainingWaitMillis() > 0) {
            Thread.sleep(200)
            fdsStore.key?.let { return it }
        }
        // One last read catches a key set between the final check and the loop condition.
        fdsStore.key ?: FdsKeyStore("", "")
    }.getOrDefault(FdsKeyStore("", ""))

    fun requestFds(viewGroup: ViewGroup) {
        fdsStore.requestFdsFromWebView(viewGroup)
    }
}
