/*
 * Callback that passes the received SmsCertificate to manager.doStartIdJoinForChangeMdnToId
 * together with the isAuthProxy value fixed at construction, which may be null.
 */
package com.valralio.member.data.viewmodel

import com.valralio.ccs.data.SmsCertificate

internal class OssStartManagerDoIdJoinForChangeMdnToIdNeedAuthSmsForAndroid(private val manager: OssStartManager, private val isAuthProxy: Boolean?) : (SmsCertificate) -> Unit{
    override fun invoke(it: SmsCertificate) {
        manager.doStartIdJoinForChangeMdnToId(it, isAuthProxy)
    }
}
