/*
 * Assembles a LoginUseCase for a calling package. A CcsApiLoginSilent client built from the
 * caller's service name, package name and in-app version feeds a CpLoginDataMapper. The mapper's
 * storage callback saves a successful token login through the account provider, and CpLoginUseCase
 * also receives the context and the caller's package name.
 */
package com.valralio.ipc

import android.content.Context
import com.valralio.ipc.cleanarch.CcsApiLoginSilent
import com.valralio.ipc.cleanarch.CpLoginDataMapper
import com.valralio.ipc.cleanarch.CpLoginResultStorage
import com.valralio.service.core.datamapper.ipc.entities.MemberEntity
import com.valralio.service.data.dto.member.LoginInfo
import com.valralio.service.di.DependenciesOSS
import ha.CpLoginUseCase
import kb.LoginUseCase

@Throws(Exception::class)
fun getCpLoginUseCase(
    context: Context,
    callerServiceName: String,
    callerPackageName: String,
    inAppVersion: String
): LoginUseCase {
    val apiClient = CcsApiLoginSilent(
        callerServiceName,
        callerPackageName,
        inAppVersion
    )
    val dataMapper =
        CpLoginDataMapper(apiClient, object : CpLoginResultStorage {
            override fun tokenLogin(member: MemberEntity) {
                // A new LoginInfo receives only the nine member fields set below; any other
                // LoginInfo fields keep their defaults in the saved object.
                DependenciesOSS.getAccountProvider().saveLoginInfo(LoginInfo().apply {
                    accountType = member.accountType
                    accountId = member.accountId
                    accountEmail = member.accountEmail
                    loginToken = member.loginToken
                    webToken = member.webToken
                    userAuthToken = member.userAuthToken
                    integrateCI = member.integrateCI
                    glToken = member.glToken
                    router = member.router
                })
            }
        })

    // The mapper is handed over ready-built, so the use case reaches the network and storage only
    // through it.
    return CpLoginUseCase(
        context,
        dataMapper,
        callerPackageName,
    )
}
