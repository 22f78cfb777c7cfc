package ipc.client

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.util.Log
import crossplatform.CrossPlatformProvider

/**
 * [ContentResolver.call] 을 통해 콘텐츠 프로바이더를 호출하는 client 의 기반 클래스.
 */
abstract class ContentCallClient(private val resolver: ContentResolver) : CrossPlatformProvider {

    /**
     * [ContentResolver.call] 호출을 통해 해당 logic 을 호출한다.
     * 결과가 없거나 호출 중 오류가 나면 stack trace 를 담은 [ProviderException] 을 던진다.
     */
    fun queryInternal(method: String, packageName: String, data: Bundle? = null) =
        try {
            // A null Bundle is also treated as failure; the catch below rewraps that exception
            // too, carrying its stack trace.
            resolver.call(Uri.parse("content://$AUTHORITY"), method, packageName, data)
                ?: throw ProviderException()
        } catch (t: Throwable) {
            throw ProviderException(Log.getStackTraceString(t))
        }

    protected companion object {
        const val AUTHORITY = "com.onestorex.provider"
    }

    /**
     * The message is kept in errorMessage rather than passed to Exception, so getMessage stays
     * null.
     */
    inner class ProviderException(msg: String = "") : Exception() {
        val errorMessage: String = msg
    }
}
