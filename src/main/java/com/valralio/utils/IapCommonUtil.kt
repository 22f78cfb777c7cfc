/*
 * Decides whether a package counts as installed from Galaxy Apps, using an exception list stored
 * through DBManager that is refreshed from a store API when the local update date is not valid.
 * isInstalledFromGalaxyApps is the entry point; it calls updatePPExceptionList synchronously
 * before checking the list, so the check sees any freshly fetched entries. Refresh failures are
 * swallowed, so the check then runs against whatever list is already stored.
 */
package com.valralio.utils

import com.valralio.api.manager.StoreApiManager
import com.valralio.api.model.exception.CommonBusinessLogicError
import com.valralio.api.model.exception.InvalidParameterValueException
import com.valralio.api.model.exception.ServerError
import com.valralio.component.apimanager.ServiceManager
import com.valralio.database.DBManager
import com.cysanix.tstore.assist.AppAssist
import com.skplanet.android.common.io.AccessFailError
import org.json.JSONException
import org.json.JSONObject

class IapCommonUtil {
    companion object {

        private val TAG = IapCommonUtil::class.java.simpleName

        /**
         * 갤럭시앱스(삼성앱스몰)에서 설치된 경우 구매대행 가능앱리스트에 존재하는 경우 최신 구매대행가능앱리스트로 업데이트함.
         */
        @JvmStatic
        fun isInstalledFromGalaxyApps(packageName: String): Boolean {

            var installedFromGalaxyApps = AppAssist.getInstance().isInstalledFromGalaxyApps(packageName)

            if (installedFromGalaxyApps) {
                if (!DBManager.getInstance().validPPEUpdateDate()) {
                    // 로컬 업데이트 날짜가 유효하지 않다면
                    updatePPExceptionList(packageName)
                }

                // A package on the exception list is treated as not installed from Galaxy Apps, so
                // the result is true only when AppAssist says yes and the list lacks the package.
                installedFromGalaxyApps = !DBManager.getInstance().checkPPException(packageName)

            }

            return installedFromGalaxyApps

        }

        private fun updatePPExceptionList(packageName: String) {

            try {
                // 패키지명으로 서비스매니저 통해서 RequestInfo 생성
                val requestInfo = ServiceManager.getInstance().createRequestInfo("OneStore-InApp", packageName, null, null)
                // Runs the network request on the calling thread; only a result code of 0 is
                // treated as a usable response.
                val JsonBase = StoreApiManager.getInstance().getOtherClassificationV5Api(requestInfo).inquirySamsungAppsWhiteList(3000)

                if (JsonBase.resultCode == 0) {
                    val ppExceptionList = ArrayList<String>()

                    val result = JsonBase.jsonValue
                    // Expects a JSON object whose "packageNames" array holds the package names as
                    // strings.
                    val packageNames = JSONObject(result).optJSONArray("packageNames")

                    val packageName = packageNames.length()

                    for (i in 0 until packageName) {
                        ppExceptionList.add(packageNames.getString(i))
                    }

                    // An empty response leaves the stored list untouched rather than clearing it.
                    if (!ppExceptionList.isEmpty())
                        DBManager.getInstance().updatePPExceptionList(ppExceptionList)
                }
            } catch (e: InvalidParameterValueException) {
                e.printStackTrace()
            } catch (e: ServerError) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } catch (e: CommonBusinessLogicError) {
                e.printStackTrace()
            } catch (e: AccessFailError) {
                e.printStackTrace()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }
}
