/*
 * Receives the member that CpLoginDataMapper passes on when saving the last login.
 */
package com.valralio.ipc.cleanarch

import com.valralio.service.core.datamapper.ipc.entities.MemberEntity

interface CpLoginResultStorage {
    fun tokenLogin(member: MemberEntity)
}
