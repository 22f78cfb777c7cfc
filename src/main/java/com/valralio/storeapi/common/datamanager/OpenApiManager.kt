/*
 * Checks a package against the store's app-version API and routes the outcome to callbacks.
 * existsAppByPackageName runs the request on the io scheduler, delivers on the main thread, and
 * turns a non-"000" code or an empty prodId into errors. The public methods map the response,
 * sometimes compare it with the installed version code, and pass the product id to doComplete.
 * Errors go to listener callbacks, and anything unrecognised goes to commonExceptionHandler. Each
 * method returns its Disposable so the caller can drop the subscription.
 */
package com.valralio.storeapi.common.datamanager

import a8.OpenApiRetrofitManager

import com.valralio.member.common.AppInstallError
import com.valralio.member.common.AppInstallListener
import com.valralio.member.common.AppVersionError
import com.valralio.member.common.AppVersionListener
import com.valralio.member.common.BaseBusinessLogicError
import com.valralio.member.common.RecentAppInstallError
import com.valralio.member.common.RecentAppInstallListener
import com.valralio.member.data.manager.CcsApiBaseManager
import com.valralio.service.data.dto.openapi.AppVersionDto as appVersionDto

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import com.valralio.utils.OssLog

import r7.ServiceManager

object OpenApiManager : CcsApiBaseManager {
    private val TAG: String = "OpenApiManager"

    fun appInstall(
        packageName: String,
        listener: AppInstallListener,
        doComplete: (String) -> Unit
    ): Disposable =
        existsAppByPackageName(packageName)
            .map { vo ->
                OssLog.d(TAG, "existsAppByPackageName map: $vo")
                // An installed copy whose version code is at least the server's verCd stops the
                // flow: installed 120 against verCd "120" reaches onAlreadyRecentVersion, while
                // 119 or no install passes prodId on.
                if (ServiceManager.appAssit.isInstallApp(packageName)
                    && ServiceManager.appAssit.getInstallAppVersionCode(packageName) >= vo.verCd.toLong()) {
                    throw AppInstallError.AlreadyRecentVersion()
                }

                vo.prodId
            }
            .subscribe(
                { prodId: String ->
                    doComplete(prodId)
                },
                { e ->
                    OssLog.d(TAG, "appInstall onError : $e , ${Thread.currentThread()}")
                    // Tested before BaseBusinessLogicError so this case keeps its own callback
                    // even if it also has that type.
                    if (e is AppInstallError.AlreadyRecentVersion) {
                        listener.onAlreadyRecentVersion()
                    } else if (e is BaseBusinessLogicError) {
                        listener.onNotSupportDevice()
                    } else {
                        // Anything else goes to the shared handler, for example a verCd that
                        // toLong cannot parse.
                        commonExceptionHandler(e, listener.commonListener)
                    }
                })

    fun recentAppInstall(
        packageName: String,
        listener: AppVersionListener,
        doComplete: (String) -> Unit
    ): Disposable {
        // Same as checkSupportDevice: both only delegate to getAppVersionInOneStore, without any
        // installed-version check.
        return getAppVersionInOneStore(packageName, listener, doComplete)
    }

    fun checkRecentVersion(
        packageName: String,
        listener: RecentAppInstallListener,
        doComplete: () -> Unit
    ): Disposable =
        existsAppByPackageName(packageName)
            .map { vo ->
                OssLog.d(TAG, "existsAppByPackageName map: $vo")
                // The reverse of appInstall's test: only an installed copy older than verCd fails,
                // so installed 119 against "120" reaches onNotRecentVersion, while an equal, newer
                // or missing install calls doComplete.
                if (ServiceManager.appAssit.isInstallApp(packageName)
                    && ServiceManager.appAssit.getInstallAppVersionCode(packageName) < vo.verCd.toLong()) {
                    throw RecentAppInstallError.NotRecentVersion()
                }
            }
            .subscribe(
                {
                    doComplete()
                },
                { e ->
                    OssLog.d(TAG, "checkRecentVersion onError : $e , ${Thread.currentThread()}")
                    if (e is RecentAppInstallError.NotRecentVersion) {
                        listener.onNotRecentVersion()
                    } else if (e is BaseBusinessLogicError) {
                        listener.onNotSupportDevice()
                    } else {
                        commonExceptionHandler(e, listener.commonListener)
                    }
                })

    fun checkSupportDevice(
        packageName: String,
        listener: AppVersionListener,
        doComplete: (String) -> Unit
    ): Disposable {
        return getAppVersionInOneStore(packageName, listener, doComplete)
    }

    /**
     * Passes the product id on without looking at the installed app; any BaseBusinessLogicError is
     * reported as an unsupported device.
     */
    fun getAppVersionInOneStore(
        packageName: String,
        listener: AppVersionListener,
        doComplete: (String) -> Unit
    ): Disposable =
        existsAppByPackageName(packageName)
            .map { vo ->
                OssLog.d(TAG, "getAppVersionInOneStore map: $vo")
                vo.prodId
            }
            .subscribe(
                { prodId: String ->
                    doComplete(prodId)
                },
                { e ->
                    OssLog.d(TAG, "existsAppByPackageName onError : $e , ${Thread.currentThread()}")
                    if (e is BaseBusinessLogicError) {
                        listener.onNotSupportDevice()
                    } else {
                        commonExceptionHandler(e, listener.commonListener)
                    }
                })

    fun existsAppByPackageName(packageName: String): Observable<appVersionDto.Response> {
        // fromCallable defers the blocking request until subscription, so the request is sent only
        // when a caller subscribes, not when this method is called.
        return Observable.fromCallable {
            val deviceWrapper = ServiceManager.deviceWrapper
            OpenApiRetrofitManager.getAppVersion(
                packageName,
                deviceWrapper.modelName(),
                deviceWrapper.osVersion()
            )
        }.map { body ->
            when (body.result.code) {
                "000" -> {
                    // "000" marks success, but an empty prodId still counts as an unsupported
                    // device.
                    if (body.prodId.isEmpty()) throw AppVersionError.NotSupportDevice()
                    else body
                }
                else -> {
                    // Any other code is thrown into the error path, carrying the code parsed as an
                    // Int and the server's description.
                    throw BaseBusinessLogicError.NotHandledServerResponse(
                        body.result.code.toInt(),
                        body.result.desc
                    )
                }
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
