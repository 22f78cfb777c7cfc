/*
 * Runs the checks that must pass before a member login can go on: it clears the stored nonce,
 * starts deleting old auth database files in the background, then checks for denied permissions
 * and for the SIM setup. Each outcome is published as a PreWorkState on stateFlow. When a state
 * asks the UI to act (grant permissions or choose a SIM), the caller reports back through
 * postCheckPermission or onSimSelected. Those calls either continue the chain toward
 * CompletePreWork or emit an Error. start is the entry point and must come first.
 */
package app.member.login2

import android.content.Context
import app.device.info.SimInfo
import app.login.PreWorkState
import nonce.NonceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import log.Logger
import permission.PermissionsUseCase
import sim.MultiSimUseCase

internal class MemberPreWorkUseCase(
    private val context: Context,
    private val permissionsUseCase: PermissionsUseCase,
    private val multiSimUseCase: MultiSimUseCase,
    private val nonceManager: NonceManager,
) {

    private val tag = "MemberPreWorkUseCase"
    /**
     * SupervisorJob keeps one failed emit coroutine from cancelling the others; no dispatcher is
     * given, so launched work runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())
    /**
     * The flow has no replay, so a state emitted while nothing collects stateFlow is not kept for
     * a later collector.
     */
    private val eventFlow = MutableSharedFlow<PreWorkState>()

    val stateFlow = eventFlow.asSharedFlow()

    private fun clearNonce() {
        nonceManager.clear()
    }

    /**
     * A single SIM, or a multi-SIM device that reports an empty list, completes at once; otherwise
     * the UI gets the list to choose from, and its answer comes back through onSimSelected.
     */
    private fun checkMultiSim() {
        Logger.logDebugWithTag(tag, "doCheckMultiSim")
        if (multiSimUseCase.isSingleSim()) {
            emitSuccess()
        } else {
            val simInfoList = multiSimUseCase.getSimInfoList()
            if (simInfoList.isEmpty()) {
                emitSuccess()
            } else {
                emitResult(PreWorkState.NeedSelectMultiSim(simInfoList))
            }
        }
    }

    /**
     * The SIM check runs only when no permission is denied; otherwise the UI is sent the denied
     * list, and its answer comes back through postCheckPermission.
     */
    private fun checkPermission() {
        Logger.logDebugWithTag(tag, "doCheckPermission")
        val deniedPermissions = permissionsUseCase.getDeniedPermissions()
        Logger.logDebugWithTag(tag, "doCheckPermission : $deniedPermissions")
        if (deniedPermissions.isEmpty()) {
            checkMultiSim()
        } else {
            emitResult(PreWorkState.NeedPermission(deniedPermissions))
        }
    }

    /**
     * Emitting happens in a new coroutine, so callers return at once without waiting for a
     * collector to receive the state.
     */
    private fun emitResult(state: PreWorkState) {
        scope.launch {
            eventFlow.emit(state)
        }
    }

    /**
     * onSimSelected uses the default -202, while postCheckPermission passes -207.
     */
    private fun loginFail(code: Int = -202) {
        Logger.logDebugWithTag(tag, "loginFail")
        emitResult(PreWorkState.Error(code, ""))
    }

    private fun emitSuccess() {
        emitResult(PreWorkState.CompletePreWork)
    }

    /**
     * Runs on its own IO scope rather than on scope, so start does not wait for it and the
     * permission check proceeds at the same time. The folder used is the databases directory that
     * sits next to filesDir under the same parent.
     */
    private fun deleteLegacyDatabases() {
        CoroutineScope(Dispatchers.IO).launch {
            val databaseFolderParent = context.filesDir.parentFile
            if (databaseFolderParent != null) {
                val databaseFolder = File("${databaseFolderParent.path}/databases")
                if (databaseFolder.isDirectory) {
                    val files = databaseFolder.listFiles { dir, name ->
                        isLegacyAuthInfoTable(dir, name)
                    }
                    files?.forEach { file ->
                        Logger.logDebugWithTag(tag, "delete legacy database file : ${file.name}")
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Matches by name prefix only, so every file whose name begins with the prefix is selected,
     * including related files such as journals.
     */
    private fun isLegacyAuthInfoTable(dir: File?, name: String): Boolean {
        return name.startsWith("local_auth_info_table")
    }

    /**
     * A grant skips re-reading permissions and goes straight to the SIM check; a refusal ends
     * pre-work with code -207.
     */
    fun postCheckPermission(isSuccess: Boolean) {
        Logger.logDebugWithTag(tag, "postCheckPermission : $isSuccess")
        if (isSuccess) {
            checkMultiSim()
        } else {
            loginFail(-207)
        }
    }

    /**
     * The nonce is cleared before any check runs, and the deletion is only launched, so the checks
     * start without waiting for it.
     */
    fun start() {
        clearNonce()
        deleteLegacyDatabases()
        checkPermission()
    }

    /**
     * On success the chosen SIM's index is stored before completion is emitted; a failure ends
     * pre-work with code -202.
     */
    fun onSimSelected(isSuccess: Boolean, simInfo: SimInfo) {
        if (isSuccess) {
            multiSimUseCase.selectSim(simInfo.index)
            emitSuccess()
        } else {
            loginFail()
        }
    }
}
