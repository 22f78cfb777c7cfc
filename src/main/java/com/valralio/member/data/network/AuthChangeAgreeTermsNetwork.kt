/*
 * Sends the user's additional terms-agreement settings as a request built from the header path,
 * the clause list and an optional channel, wrapped by makeObservableForNetwork to produce the
 * returned Observable.
 */
package com.valralio.member.data.network

import com.valralio.ccs.header.RequestInfo
import com.valralio.storeapi.datamanager.model.ccs.CcsAgreeSettingDto
import com.valralio.storeapi.datamanager.model.ccs.CcsBaseDto
import io.reactivex.Observable
import r7.a_2 as AppConfig
import y7.a_2 as ApiClient

object AuthChangeAgreeTermsNetwork {
    fun agreeSetting(
        requestInfo: RequestInfo,
        reAgreeTermsList: List<CcsAgreeSettingDto.Clause>,
        channel: String? = null
    ): Observable<CcsBaseDto.Response> {
        return makeObservableForNetwork {
            ApiClient.instance.send(
                AppConfig.instance.makeHeaders(requestInfo, "entity/user/agreement/additional/setting/v1", "", false),
                CcsAgreeSettingDto.Request().apply {
                    // toCollection copies the caller's list into a new ArrayList, so the request
                    // holds its own list of clauses.
                    clause = reAgreeTermsList.toCollection(ArrayList<CcsAgreeSettingDto.Clause>())
                    // channel defaults to null when omitted and is passed as given.
                    this.channel = channel
                }
            )
        }
    }
}
