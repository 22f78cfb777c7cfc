/*
 * Wraps a SavedStateRegistry for a SavedStateOwner and ties it to the owner's lifecycle. Attaching
 * must happen while the lifecycle is still INITIALIZED, through registerRecreator or lazily
 * through the first performRestore. Restore must come before STARTED, and performSave writes the
 * registry into a Bundle.
 */
package restarter

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class RestartorImpl private constructor(
    private val owner: SavedStateOwner
) {

    /**
     * The constructor is private, so instances come only from create.
     */
    companion object Factory{
        @JvmStatic
        fun create(owner: SavedStateOwner): RestartorImpl  =
            RestartorImpl(owner)
    }

    val savedStateController = SavedStateRegistry()
    private var attached: Boolean = false

    fun registerRecreator() {
        val lifecycle = owner.getLifecycle()
        if (lifecycle.currentState !== Lifecycle.State.INITIALIZED) {
            throw IllegalStateException("Restarter must be created only during owner's initialization stage")
        }
        lifecycle.addObserver(Recreator(owner))
        savedStateController.performAttach(lifecycle)
        attached = true;
    }

    /**
     * An unattached instance registers first, so a restore on an owner already past INITIALIZED
     * fails there with that message.
     */
    fun performRestore(savedState: Bundle?) {
        if (!attached) {
            registerRecreator()
        }
        val lifecycle = owner.getLifecycle()
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw java.lang.IllegalStateException(
                "performRestore cannot be called when owner is " + lifecycle.currentState
            )
        }
        savedStateController.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateController.performSave(outBundle)
    }
}
