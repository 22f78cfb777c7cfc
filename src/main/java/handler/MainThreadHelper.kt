/*
 * Provides a main-thread dispatcher and a Handler factory. mainHandler wraps an async main-looper
 * Handler in LooperDispatcher once, at object initialization.
 */
package handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHelper {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainHandler: CompatBase? = try {
        LooperDispatcher(createHandler(Looper.getMainLooper(), true))
    } catch (t: Throwable) {
        null
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler = when {
        !async -> Handler(looper)
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ->
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        else -> try {
            Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                java.lang.Boolean.TYPE
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async construction.
            Handler(looper)
        }
    }

}
