/*
 * Checks a package against the store's developer API and routes the outcome to abstract listeners
 * that callers subclass. Each load method wraps its listener in a loader and passes it to
 * releaseAndRunTask. The loader's doTask fetches the package's AppVersion and copies it into a
 * CheckAppVersionDto; for rejected cases it throws a BusinessLogicError with one of the negative
 * codes below. The listeners compare those same codes in onBizLogicException to choose a callback,
 * and on success forward the dto's channelId and requestUrl. Version checks read the installed
 * version through AppAssist at the moment the loader runs.
 */
package com.valralio.storeapi.common.datamanager;

import android.text.TextUtils;

import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.storeapi.common.dto.CheckAppVersionDto;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.assist.AppAssist;
import com.skplanet.android.common.dataloader.DedicatedDataManager;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.AppVersion;

import java.util.concurrent.TimeoutException;

/**
 * 一站式应用开发者 数据管理器
 */
public class OneStoreDevManager extends TStoreDataManager {

    private static final String LOG_TAG = OneStoreDevManager.class.getSimpleName();

    /**
     * Error codes shared by the loaders, which throw them inside BusinessLogicError, and the
     * listeners, which match them with == in onBizLogicException. Changing a value here changes
     * both sides together.
     */
    private static final int ERROR_NOT_SUPPORT_DEVICE = -1;
    private static final int ERROR_ALREADY_RECENTVERSION = -2;
    private static final int ERROR_NOT_RECENTVERSION = -3;
    private static final int ERROR_NOT_INSTALLED = -4;
    private static final int ERROR_NOT_EXISTS = -11;

    /**
     * Holds the shared manager; the constructor is private, so callers reach an instance only
     * through getInstance.
     */
    private static SingletonHolder<OneStoreDevManager> mSingletonHolder = new SingletonHolder<OneStoreDevManager>(
            OneStoreDevManager.class);

    public static OneStoreDevManager getInstance() {
        return mSingletonHolder.get();
    }

    /**
     * The thread type is only forwarded to TStoreDataManager; this class keeps no copy of it.
     */
    private OneStoreDevManager(final DedicatedDataManager.ThreadType th) {
        super(th);
    }

    /**
     * 安装
     */
    public void loadIspAppInstall(IspAppInstallDcl dcl, String packageName, String requestUrl) {
        // The listener's downloadAndInstall runs only when the store has a non-empty channel id
        // and the package is either not installed or installed at a lower version than the
        // store's.
        releaseAndRunTask(new IspAppInstallLoader(dcl, packageName, requestUrl));
    }

    /**
     * 최신 버전 설치
     */
    public void loadIspRecentAppInstall(IspRecentAppInstallDcl dcl, String packageName, String requestUrl) {
        // Unlike loadIspAppInstall, this makes no installed-version comparison. The listener gets
        // downloadAndInstall whenever the store returns a non-empty channel id, even if the
        // installed copy is already current.
        releaseAndRunTask(new IspRecentAppInstallLoader(dcl, packageName, requestUrl));
    }

    /**
     * 최신 버전 확인
     */
    public void loadIspRecentVersionCheck(IspRecentVersionCheckDcl dcl, String packageName, String requestUrl) {
        // Leads to nextStep when the package is absent from the device or its installed version is
        // at least the store's; an older installed version yields onNotRecentVersion instead.
        releaseAndRunTask(new IspRecentVersionCheckLoader(dcl, packageName, requestUrl));
    }

    /**
     * 기기 검사
     */
    public void loadIspSupportDeviceCheck(IspSupportDeviceCheckDcl dcl, String packageName, String requestUrl) {
        // Only asks whether the store has a non-empty channel id for the package; nothing on the
        // device is read.
        releaseAndRunTask(new IspSupportDeviceCheckLoader(dcl, packageName, requestUrl));
    }

    public void loadExistsAppByPackageName(ExistsAppDcl dcl, String packageName) {
        // The listener gets exists with the store's prodId, or fail when the lookup is rejected or
        // the prodId is empty.
        releaseAndRunTask(new ExistsAppByPackageNameLoader(dcl, packageName));
    }


    /**
     * Listener for loadIspSupportDeviceCheck; error codes other than ERROR_NOT_SUPPORT_DEVICE
     * trigger no callback from this override.
     */
    public static abstract class IspSupportDeviceCheckDcl extends TStoreDataChangeListener<CheckAppVersionDto> {

        public IspSupportDeviceCheckDcl(CommonDataLoaderExceptionHandler h) {
            super(h);
        }

        @Override
        public void onDataChanged(CheckAppVersionDto dto) {
            // channelId is the store's prodId, already checked non-empty by the loader; requestUrl
            // is the value given to the load call, unchanged.
            downloadAndInstall(dto.channelId, dto.requestUrl);
        }

        @Override
        public void onDataNotChanged() {
        }

        @Override
        public void onBizLogicException(int errorCode, String errMsg, BusinessLogicError e) {
            // ERROR_NOT_SUPPORT_DEVICE is the only code IspSupportDeviceCheckLoader throws itself.
            if(errorCode == ERROR_NOT_SUPPORT_DEVICE) {
                onNotSupportDevice();
            }
        }

        /**
         * Called for both an empty channel id and a parameter the API rejected, since the loader
         * maps both to the same code.
         */
        public abstract void onNotSupportDevice();

        public abstract void downloadAndInstall(String channelId, String requestUrl);
    }

    public static abstract class IspRecentVersionCheckDcl extends TStoreDataChangeListener<CheckAppVersionDto> {

        public IspRecentVersionCheckDcl(CommonDataLoaderExceptionHandler h) {
            super(h);
        }

        @Override
        public void onDataChanged(CheckAppVersionDto dto) {
            // Only requestUrl is passed on; this path never checks the channel id.
            nextStep(dto.requestUrl);
        }

        @Override
        public void onDataNotChanged() {
        }

        @Override
        public void onBizLogicException(int errorCode, String errMsg, BusinessLogicError e) {
            // ERROR_NOT_EXISTS, which the loader throws when the API rejects the parameter, gets
            // no callback from this override.
            if(errorCode == ERROR_NOT_RECENTVERSION) {
                onNotRecentVersion();
            }
        }

        public abstract void onNotRecentVersion();

        /**
         * Receives the requestUrl given to loadIspRecentVersionCheck, unchanged.
         */
        public abstract void nextStep(String requestUrl);
    }

    public static abstract class IspRecentAppInstallDcl extends TStoreDataChangeListener<CheckAppVersionDto> {

        public IspRecentAppInstallDcl(CommonDataLoaderExceptionHandler h) {
            super(h);
        }

        @Override
        public void onDataChanged(CheckAppVersionDto dto) {
            downloadAndInstall(dto.channelId, dto.requestUrl);
        }

        @Override
        public void onDataNotChanged() {
        }

        @Override
        public void onBizLogicException(int errorCode, String errMsg, BusinessLogicError e) {
            // ERROR_NOT_SUPPORT_DEVICE is the only code IspRecentAppInstallLoader throws itself,
            // for an empty channel id or a rejected parameter.
            if(errorCode == ERROR_NOT_SUPPORT_DEVICE) {
                onNotSupportDevice();
            }
        }

        public abstract void onNotSupportDevice();

        public abstract void downloadAndInstall(String channelId, String requestUrl);
    }

    public static abstract class IspAppInstallDcl extends TStoreDataChangeListener<CheckAppVersionDto> {

        public IspAppInstallDcl(CommonDataLoaderExceptionHandler h) {
            super(h);
        }

        @Override
        public void onDataChanged(CheckAppVersionDto dto) {
            downloadAndInstall(dto.channelId, dto.requestUrl);
        }

        @Override
        public void onDataNotChanged() {
        }

        @Override
        public void onBizLogicException(int errorCode, String errMsg, BusinessLogicError e) {
            // For example, store versionCode 7 with installed 7 gives ERROR_ALREADY_RECENTVERSION
            // and so onAlreadyRecentVersion; installed 5 passes the loader and reaches
            // onDataChanged instead.
            if(errorCode == ERROR_NOT_SUPPORT_DEVICE) {
                onNotSupportDevice();
            } else if(errorCode == ERROR_ALREADY_RECENTVERSION) {
                onAlreadyRecentVersion();
            }
        }

        public abstract void onNotSupportDevice();

        /**
         * Called only for ERROR_ALREADY_RECENTVERSION, which IspAppInstallLoader throws when the
         * installed version is not below the store's.
         */
        public abstract void onAlreadyRecentVersion();

        public abstract void downloadAndInstall(String channelId, String requestUrl);
    }

    private static class IspSupportDeviceCheckLoader extends TStoreDedicatedLoader<CheckAppVersionDto> {

        private final String packageName;
        private final String requestUrl;
        /**
         * Keeps packageName for the lookup and requestUrl only so it can be handed back through
         * the dto.
         */
        protected IspSupportDeviceCheckLoader(TStoreDataChangeListener<CheckAppVersionDto> dcl, String packageName, String requestUrl) {
            super(dcl);
            this.packageName = packageName;
            this.requestUrl = requestUrl;
        }

        @Override
        protected CheckAppVersionDto doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError, BusinessLogicError, NotChangeException,
                CommonBusinessLogicError {

            // A fresh dto is built on every run, so nothing carries over between loader runs.
            CheckAppVersionDto dto = new CheckAppVersionDto();

            try {
                // The API may throw InvalidParameterValueException. It is caught below and
                // reported as an unsupported device rather than propagated.
                AppVersion vo = StoreApiManager.getInstance().getOneStoreDeveloperOpenApi().getAppVersion(10000, packageName);

                dto.channelId = vo.prodId;
                dto.versionCode = vo.verCd;
                dto.packageName = packageName;
                dto.requestUrl = requestUrl;

                // A null or empty prodId is treated the same as a rejected parameter, giving
                // ERROR_NOT_SUPPORT_DEVICE.
                if (dto.channelId == null || "".equals(dto.channelId)) {
                    throw new BusinessLogicError(ERROR_NOT_SUPPORT_DEVICE, "");
                }

            } catch (InvalidParameterValueException e) {
                throw new BusinessLogicError(ERROR_NOT_SUPPORT_DEVICE, "");
            }

            return dto;
        }
    }

    private static class IspRecentVersionCheckLoader extends TStoreDedicatedLoader<CheckAppVersionDto> {

        private final String packageName;
        private final String requestUrl;

        protected IspRecentVersionCheckLoader(TStoreDataChangeListener<CheckAppVersionDto> dcl, String packageName, String requestUrl) {
            super(dcl);
            this.packageName = packageName;
            this.requestUrl = requestUrl;
        }

        @Override
        protected CheckAppVersionDto doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError, BusinessLogicError, NotChangeException,
                CommonBusinessLogicError {

            CheckAppVersionDto dto = new CheckAppVersionDto();

            try {
                // Here an InvalidParameterValueException becomes ERROR_NOT_EXISTS, not
                // ERROR_NOT_SUPPORT_DEVICE as in the other dto loaders.
                AppVersion vo = StoreApiManager.getInstance().getOneStoreDeveloperOpenApi().getAppVersion(10000, packageName);

                dto.channelId = vo.prodId;
                dto.versionCode = vo.verCd;
                dto.packageName = packageName;
                dto.requestUrl = requestUrl;

                // When the package is not installed, no comparison is made and the dto is
                // returned, so the listener proceeds with nextStep.
                boolean isInstalled = AppAssist.getInstance().isInstallApp(dto.packageName);

                if (isInstalled) {

                    int installVersionCode = AppAssist.getInstance().getInstallAppVersionCode(dto.packageName);

                    // Only a strictly lower version fails. Installed 5 with store 7 throws
                    // ERROR_NOT_RECENTVERSION, while installed 7 or 8 falls through and returns
                    // the dto.
                    if (installVersionCode < dto.versionCode) {
                        throw new BusinessLogicError(ERROR_NOT_RECENTVERSION, "");
                    }
                }
            } catch (InvalidParameterValueException e) {
                throw new BusinessLogicError(ERROR_NOT_EXISTS, "");
            }

            return dto;
        }
    }

    private static class IspRecentAppInstallLoader extends TStoreDedicatedLoader<CheckAppVersionDto> {

        private final String packageName;
        private final String requestUrl;

        protected IspRecentAppInstallLoader(TStoreDataChangeListener<CheckAppVersionDto> dcl, String packageName, String requestUrl) {
            super(dcl);
            this.packageName = packageName;
            this.requestUrl = requestUrl;
        }

        @Override
        protected CheckAppVersionDto doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError, BusinessLogicError, NotChangeException,
                CommonBusinessLogicError {

            CheckAppVersionDto dto = new CheckAppVersionDto();
            try {
                // Uses the same lookup and channel-id checks as the device-support loader, with
                // the same error code on both failure paths.
                AppVersion vo = StoreApiManager.getInstance().getOneStoreDeveloperOpenApi().getAppVersion(10000, packageName);

                dto.channelId = vo.prodId;
                dto.versionCode = vo.verCd;
                dto.packageName = packageName;
                dto.requestUrl = requestUrl;

                if (dto.channelId == null || "".equals(dto.channelId)) {
                    throw new BusinessLogicError(ERROR_NOT_SUPPORT_DEVICE, "");
                }

            } catch (InvalidParameterValueException e) {
                throw new BusinessLogicError(ERROR_NOT_SUPPORT_DEVICE, "");
            }

            return dto;
        }
    }

    private static class IspAppInstallLoader extends TStoreDedicatedLoader<CheckAppVersionDto> {

        private final String packageName;
        private final String requestUrl;

        protected IspAppInstallLoader(TStoreDataChangeListener<CheckAppVersionDto> dcl, String packageName, String requestUrl) {
            super(dcl);
            this.packageName = packageName;
            this.requestUrl = requestUrl;
        }

        @Override
        protected CheckAppVersionDto doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError, BusinessLogicError, NotChangeException,
                CommonBusinessLogicError {

            CheckAppVersionDto dto = new CheckAppVersionDto();

            try {
                AppVersion vo = StoreApiManager.getInstance().getOneStoreDeveloperOpenApi().getAppVersion(10000, packageName);

                dto.channelId = vo.prodId;
                dto.versionCode = vo.verCd;
                dto.packageName = packageName;
                dto.requestUrl = requestUrl;

                // The channel check runs before the install check, so an unsupported package
                // reports ERROR_NOT_SUPPORT_DEVICE even when an older copy is installed.
                if (dto.channelId == null || "".equals(dto.channelId)) {
                    throw new BusinessLogicError(ERROR_NOT_SUPPORT_DEVICE, "");
                }

                boolean isInstalled = AppAssist.getInstance().isInstallApp(dto.packageName);

                if (isInstalled) {
                    int installVersionCode = AppAssist.getInstance().getInstallAppVersionCode(dto.packageName);
                    // Equal counts as already current. Installed 7 with store 7 throws
                    // ERROR_ALREADY_RECENTVERSION, while installed 6 returns the dto for download.
                    if (installVersionCode >= dto.versionCode) {
                        throw new BusinessLogicError(ERROR_ALREADY_RECENTVERSION, "");
                    }
                }
            } catch (InvalidParameterValueException e) {
                throw new BusinessLogicError(ERROR_NOT_SUPPORT_DEVICE, "");
            }

            return dto;
        }
    }


    /**
     * Listener for loadExistsAppByPackageName; it receives the AppVersion itself rather than a
     * CheckAppVersionDto.
     */
    public static abstract class ExistsAppDcl extends TStoreDataChangeListener<AppVersion> {

        public ExistsAppDcl(CommonDataLoaderExceptionHandler h) {
            super(h);
        }

        @Override
        public void onDataChanged(AppVersion appVersion) {
            // The loader never returns a null AppVersion, because it throws ERROR_NOT_EXISTS
            // instead.
            OssLog.d(LOG_TAG, "ExistsAppDcl onDataChanged appVersion: " + appVersion.toString());
            exists(appVersion.prodId);
        }

        @Override
        public void onDataNotChanged() {
            // The not-changed case and every business error both collapse into fail, so subclasses
            // cannot tell them apart.
            OssLog.d(LOG_TAG, "ExistsAppDcl onDataNotChanged ");
            fail();
        }

        @Override
        public void onBizLogicException(int errorCode, String errMsg, BusinessLogicError e) {
            OssLog.d(LOG_TAG, "ExistsAppDcl onBizLogicException errorCode: " + errorCode + "  errorMsg: " + errMsg);
            fail();
        }

        public abstract void exists(String channelId);

        public abstract void fail();
    }


    private static class ExistsAppByPackageNameLoader extends TStoreDedicatedLoader<AppVersion> {

        private final String packageName;
        protected ExistsAppByPackageNameLoader(TStoreDataChangeListener<AppVersion> dcl, String packageName) {
            super(dcl);
            this.packageName = packageName;
        }

        @Override
        protected AppVersion doTask() throws InterruptedException,
                TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError {

            OssLog.d(LOG_TAG, "ExistsAppByPackageNameLoader packageName: " + packageName);

            // Starts as null so that a rejected parameter, which is only logged, falls through to
            // the not-found check below.
            AppVersion appVersion = null;
            try {
                appVersion = StoreApiManager.getInstance().getOneStoreDeveloperOpenApi().getAppVersion(10000, packageName);
            } catch (InvalidParameterValueException e) {
                OssLog.d(LOG_TAG, e.toString());
            }

            OssLog.d(LOG_TAG, "ExistsAppByPackageNameLoader appVersion: " + appVersion);
            // TextUtils.isEmpty treats null and zero length alike, so a missing or blank prodId is
            // reported as not found.
            if(appVersion == null || TextUtils.isEmpty(appVersion.prodId)) {
                throw new BusinessLogicError(ERROR_NOT_EXISTS, "");
            }

            return appVersion;
        }
    }
}
