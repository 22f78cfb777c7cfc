/*
 * Returns the login token or the UUID only to clients that pass the repository's check for the key
 * built from uid, specifier and the self-test flag. Both methods run the same gate and return null
 * when it rejects the client.
 */
package com.valralio.ipc.inhouse.usecase.stub

import app.inhouse.InhouseRepository
import account.AccountProvider
import provider.SettingsProvider

class RequestStubUseCase(
    private val inhouseRepository: InhouseRepository,
    private val accountProvider: AccountProvider,
    private val settingsProvider: SettingsProvider
) {
    fun getLoginToken(uid: Int, specifier: String?, isSelfTest: Boolean): String? {
        val clientId = inhouseRepository.makeClientKey(uid, specifier)
        if (inhouseRepository.checkClient(clientId, isSelfTest).not()) {
            return null
        }
        return accountProvider.getLoginInfo().loginToken
    }

    fun getUUID(uid: Int, specifier: String?, isSelfTest: Boolean): String? {
        val clientId = inhouseRepository.makeClientKey(uid, specifier)
        if (inhouseRepository.checkClient(clientId, isSelfTest).not()) {
            return null
        }
        return settingsProvider.getUuid()
    }
}
