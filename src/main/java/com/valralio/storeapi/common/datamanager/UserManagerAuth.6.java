package com.valralio.storeapi.common.datamanager;

import android.content.Context;
import android.text.TextUtils;
import com.valralio.api.common.RequestInfo;
import com.valralio.api.manager.StoreApiManager;
import com.valralio.api.model.exception.BusinessLogicError;
import com.valralio.api.model.exception.CommonBusinessLogicError;
import com.valralio.api.model.exception.InvalidHeaderException;
import com.valralio.api.model.exception.InvalidParameterValueException;
import com.valralio.api.model.exception.ServerError;
import com.valralio.auth.DelayedBroadcaster;
import com.valralio.auth.accountmanager.LastLoginInfo;
import com.valralio.auth.accountmanager.OneStoreAccountManager;
import com.valralio.storeapi.common.dto.DeviceDto;
import com.valralio.storeapi.common.dto.ModifyIdResult;
import com.valralio.storeapi.common.dto.SmsAuthDto;
import com.valralio.storeapi.common.exceptions.NotChangeException;
import com.valralio.utils.OssLog;
import com.cysanix.tstore.v4.bean.IdChangeResult;
import com.skplanet.android.common.io.AccessFailError;
import com.skplanet.model.bean.store.Base;
import com.skplanet.model.bean.store.Description;
import com.skplanet.model.bean.store.Device;
import com.skplanet.model.bean.store.DeviceInfo;
import com.skt.skaf.OA00018282.R;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

/**
 * Holds the loaders and listeners for device list, logout, ID change and ID/password lookup.
 * Server result codes are mapped to the error ids declared here.
 */
public class UserManagerAuth {

    private static final String LOG_TAG;

    private static final int NOT_HANDLED_SERVER_RESPONED;

    private static final int INVALID_ID;
    private static final int ALREADY_JOINED_MEMBER; // 이미 회원
    private static final int FAIL_SEND_SMS; // 문자 전송 실패
    private static final int NOT_MEMBER_ID; // 회원이 아닌 ID
    private static final int NOT_EXIST_MDN_OR_EMAILADDRESS; // 미존재 mdn 또는 이메일 주소
    private static final int INVALID_EMAIL_FORMAT;
    private static final int TIMEOUT_SMSAUTH_CODE;
    private static final int INCORRECT_SMSAUTH_CODE;

    private Context mAppContext;

    ////////////////////////////////////////////////////////////////////////////////
    // 기기 관리
    ////////////////////////////////////////////////////////////////////////////////
    public static abstract class RegisteredDeviceListDcl extends TStoreDataChangeListener<ArrayList<DeviceDto>> {

        public RegisteredDeviceListDcl(CommonDataLoaderExceptionHandler commonHandler) {
            super(commonHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorId, String message, BusinessLogicError ex) {
            // Only NOT_HANDLED_SERVER_RESPONED reaches the subclass. Any other business error id
            // is only logged, so the screen gets no callback for it.
            if (bizErrorId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorId + "");
            }
        }

        public abstract void onServerResponseBizError(String message);
    }

    private class DeviceRegisterListLoader extends TStoreDedicatedLoader<ArrayList<DeviceDto>> {

        private RequestInfo mRequestInfo;

        protected DeviceRegisterListLoader(RegisteredDeviceListDcl dcl, RequestInfo reqInfo) {
            super(dcl);
            mRequestInfo = reqInfo;
        }

        @Override
        protected ArrayList<DeviceDto> doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, InvalidParameterValueException, InvalidHeaderException {
            DeviceInfo info = null;
            // A CommonBusinessLogicError from the device-list call is dropped on purpose. The
            // result then stays null and is reported below as NOT_HANDLED_SERVER_RESPONED with no
            // message.
            try {
                info = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).inquiryDeviceList(10000);
            } catch (CommonBusinessLogicError e) {}

            if (info == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, null);
            }

            // Result codes 0 and 1 are both treated as success here. Any other code ends the load
            // as a server-response error, carrying the message taken from the action.
            if (info.resultCode != 0 && info.resultCode != 1) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED,
                        getErrorMessageFromAction(info.action));
            }

            ArrayList<DeviceDto> deviceList = new ArrayList<DeviceDto>();
            for (Device device : info.deviceList) {
                DeviceDto deviceDto = new DeviceDto();
                deviceDto.deviceName = device.model;
                deviceDto.isMainDevice = device.mark;
                deviceDto.provider = device.getCarrierString();
                // The value passed here is formatted as epoch milliseconds through java.sql.Date.
                deviceDto.registerDate = convertToString(device.date.getDate());
                deviceDto.isLogin = device.isLogin;

                ArrayList<Description> descList = device.descriptions;
                // A device with no descriptions is still added, just without mdn, deviceKey or
                // uuid. If a name repeats, the last matching description wins.
                if (descList != null && !descList.isEmpty()) {
                    for (Description desc : descList) {
                        if ("tel".equals(desc.name)) {
                            deviceDto.mdn = desc.value;
                        }
                        if ("deviceKey".equals(desc.name)) {
                            deviceDto.deviceKey = desc.value;
                        }
                        if ("uuid".equals(desc.name)) {
                            deviceDto.uuid = desc.value;
                        }
                    }
                }
                deviceList.add(deviceDto);
            }
            return deviceList;
        }

        private String convertToString(long millisecond) {
            long milliseconds = millisecond;
            Date date = new Date(milliseconds);

            // The doubled quote is SimpleDateFormat's escape for a literal apostrophe, so the
            // output starts with ' and a two-digit year. This Korean pattern is used only when no
            // app context is set. Otherwise the year, month and day suffixes come from string
            // resources.
            String pattern = "''yy년 MM월 dd일";
            if (mAppContext != null) {
                pattern = "''yy" + mAppContext.getResources().getString(R.string.msg_date_year) + " MM"
                        + mAppContext.getResources().getString(R.string.msg_date_month) + " dd"
                        + mAppContext.getResources().getString(R.string.msg_date_day);
            }

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            return simpleDateFormat.format(date);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    // 로그아웃
    /////////////////////////////////////////////////////////////////////////////////
    public static abstract class LogoutDcl extends TStoreDataChangeListener<Boolean> {

        public LogoutDcl(CommonDataLoaderExceptionHandler commonHandler) {
            super(commonHandler);
        }
    }

    /**
     * Performs a server logout first. The local account is cleared only after the server reports
     * success.
     */
    private class logoutLoader extends TStoreDedicatedLoader<Boolean> {

        private RequestInfo mRequestInfo;

        protected logoutLoader(LogoutDcl dcl, RequestInfo reqInfo) {
            super(dcl);
            mRequestInfo = reqInfo;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {
            Base base = requestLogout();
            OssLog.d(LOG_TAG, "logoutLoader base.resultCode = " + base.resultCode);
            // A non-zero logout result returns false before the local account is touched, so the
            // device stays logged in.
            if (base.resultCode != 0) {
                return false;
            }

            // The logout broadcast goes out only when the local account was actually removed. The
            // loader's result is that removal outcome, not the server's.
            boolean removed = OneStoreAccountManager.removeAccountManager(mAppContext, false, true);
            if (removed) {
                DelayedBroadcaster.sendDelayedBroadcast(mAppContext, "com.valralio.ipc.inhouse.LOGINBR_LOGOUT_BR",
                        mRequestInfo.getCallerPackageName());
            }
            return removed;
        }

        private Base requestLogout() throws ServerError, InterruptedException, TimeoutException, AccessFailError,
                BusinessLogicError, InvalidParameterValueException, CommonBusinessLogicError, InvalidHeaderException {
            try {
                return StoreApiManager.getInstance().getLoginV5Api(mRequestInfo).logOut(10000);
            } catch (CommonBusinessLogicError e) {
                // The error code must be numeric; otherwise parseInt throws NumberFormatException
                // instead of a business error.
                int errCode = Integer.parseInt(e.getErrCode());
                // 99998, 99999 are passed on as they are
                if (errCode != 99998 && errCode != 99999) {
                    throw new BusinessLogicError(INVALID_ID, null);
                }
                throw e;
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    // ID 변경
    ////////////////////////////////////////////////////////////////////////////////
    public static abstract class ModifyIdDcl extends TStoreDataChangeListener<ModifyIdResult> {

        public ModifyIdDcl(CommonDataLoaderExceptionHandler commonHandler) {
            super(commonHandler);
        }

        @Override
        public final void onBizLogicException(int bizErrorId, String message, BusinessLogicError ex) {
            // Of the ids this loader throws, ALREADY_JOINED_MEMBER and NOT_HANDLED_SERVER_RESPONED
            // have their own callbacks. Other ids are only logged.
            if (bizErrorId == ALREADY_JOINED_MEMBER) {
                onAlreadyJoinedMember(bizErrorId, message);
            } else if (bizErrorId == NOT_HANDLED_SERVER_RESPONED) {
                onServerResponseBizError(message);
            } else if (bizErrorId == NOT_MEMBER_ID) {
                onNotMemberId();
            } else {
                OssLog.e(UserManagerAuth.class.getSimpleName(), bizErrorId + "");
            }
        }

        public abstract void onAlreadyJoinedMember(int errorCode, String message);

        public abstract void onNotMemberId();

        public abstract void onServerResponseBizError(String message);
    }

    /**
     * Changes the login ID on the server, then stores the new credentials as the current local
     * account.
     */
    private class ModifyIdLoader extends TStoreDedicatedLoader<ModifyIdResult> {

        private RequestInfo mRequestInfo;
        private String oriLoginToken;
        private String modifyId;
        private String modifyType;
        private String modifyUserAuthToken;
        private String modifyUserRefreshToken;
        private String modifyEmail;
        private String modifyMemberId;

        protected ModifyIdLoader(ModifyIdDcl dcl, RequestInfo reqInfo, String oriLoginToken, String modifyId, String modifyType,
                String modifyUserAuthToken, String modifyUserRefreshToken, String modifyEmail, String modifyMemberId) {
            super(dcl);

            mRequestInfo = reqInfo;
            this.oriLoginToken = oriLoginToken;
            this.modifyId = modifyId;
            this.modifyType = modifyType;
            this.modifyEmail = modifyEmail;
            this.modifyUserAuthToken = modifyUserAuthToken;
            this.modifyUserRefreshToken = modifyUserRefreshToken;
            this.modifyMemberId = modifyMemberId;
        }

        @Override
        protected ModifyIdResult doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException, InvalidHeaderException {

            IdChangeResult modifyIdInfo = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo)
                    .modifyId(10000, oriLoginToken, modifyId, modifyType, modifyUserAuthToken, modifyEmail);

            if (modifyIdInfo == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, "result is null");
            }
            if (modifyIdInfo.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(modifyIdInfo.action);
                // 22100 is the one server code with its own handling. Every other non-zero code
                // becomes NOT_HANDLED_SERVER_RESPONED.
                if (modifyIdInfo.resultCode == 22100) {
                    throw new BusinessLogicError(ALREADY_JOINED_MEMBER, errMsg);
                } else {
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
                }
            }

            // The stored account is rebuilt from the caller's new id, type, email and member
            // number. The login and web tokens come from the server response.
            LastLoginInfo lastLoginInfo = new LastLoginInfo();
            lastLoginInfo.setAccountType(modifyType);
            lastLoginInfo.setAccountId(modifyId);
            lastLoginInfo.setAccountEmail(modifyEmail);
            lastLoginInfo.setMemberNo(modifyMemberId);
            lastLoginInfo.setLoginToken(modifyIdInfo.member.cert.value);
            lastLoginInfo.setWebToken(modifyIdInfo.member.token);
            lastLoginInfo.setUserAuthToken(modifyUserAuthToken);
            lastLoginInfo.setUserRefreshToken(modifyUserRefreshToken);

            // SIM data is stored only when both a slot index other than -1 and a non-empty number
            // hash are known. Otherwise those fields are left unset.
            if (mRequestInfo.getSimSlotIndex() != -1 && !TextUtils.isEmpty(mRequestInfo.getSimNumberHash())) {
                lastLoginInfo.setSimSlotIndex(mRequestInfo.getSimSlotIndex());
                lastLoginInfo.setSimNumberHash(mRequestInfo.getSimNumberHash());
            }

            // The local account is written before the result is built and before the change
            // broadcast is sent. A failure in any earlier step leaves the account untouched and
            // sends no broadcast.
            OneStoreAccountManager.createOrUpdateAccountManager(mAppContext, lastLoginInfo);

            ModifyIdResult result = new ModifyIdResult(modifyIdInfo.member.identifier, modifyIdInfo.member.contentsDrm,
                    modifyIdInfo.eToken, modifyIdInfo.member.cert.value);

            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyType : " + modifyType);
            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyId : " + modifyId);
            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyEmail : " + modifyEmail);
            OssLog.d(LOG_TAG, "[ModifyId][Input] modifyMemberId : " + modifyMemberId);

            OssLog.d(LOG_TAG, "[ModifyId][Res] modify id : " + modifyIdInfo.member.identifier);
            OssLog.d(LOG_TAG, "[ModifyId][Res] contentsDrm : " + modifyIdInfo.member.contentsDrm);

            DelayedBroadcaster
                    .sendDelayedBroadcast(mAppContext, "com.valralio.ipc.inhouse.LOGINBR_CHANGED_ID_TO_ID", mRequestInfo.getCallerPackageName());

            return result;
        }

    }

    ////////////////////////////////////////////////////////////////////////////////
    // ID / 비밀번호 찾기
    ////////////////////////////////////////////////////////////////////////////////
    private class FindPasswordLoader extends TStoreDedicatedLoader<Boolean> {

        private String mId;
        private RequestInfo mRequestInfo;

        protected FindPasswordLoader(FindIdOrPasswordDcl dcl, RequestInfo reqInfo, String id) {
            super(dcl);
            mId = id;
            mRequestInfo = reqInfo;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
            Base base = findFrom();
            if (base.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(base.action);
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
            }
            return true;
        }

        private Base findFrom() throws ServerError, BusinessLogicError, InterruptedException, TimeoutException,
                AccessFailError, InvalidParameterValueException {
            Base base;
            try {
                base = StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).findPassword(10000, mId);
            } catch (CommonBusinessLogicError e) {
                // Only 4203 from the exception is mapped to NOT_MEMBER_ID. Any other error code
                // falls through as a null result, and so becomes NOT_HANDLED_SERVER_RESPONED.
                if (Integer.parseInt(e.getErrCode()) == 4203) {
                    throw new BusinessLogicError(NOT_MEMBER_ID, e.getMessage());
                }
                base = null;
            }

            if (base == null) {
                throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, null);
            }
            // These codes are turned into specific errors here. Because of that, doTask's non-zero
            // branch only ever sees codes not listed.
            if (base.resultCode == 22202) {
                throw new BusinessLogicError(INCORRECT_SMSAUTH_CODE, null);
            }
            if (base.resultCode == 27052) {
                throw new BusinessLogicError(FAIL_SEND_SMS, null);
            }
            if (base.resultCode == 4203) {
                throw new BusinessLogicError(NOT_MEMBER_ID, null);
            }
            // 4207 and 6017 are both reported as an expired auth code.
            if (base.resultCode == 4207 || base.resultCode == 6017) {
                throw new BusinessLogicError(TIMEOUT_SMSAUTH_CODE, null);
            }
            return base;
        }
    }

    private class FindIdByEmailLoader extends TStoreDedicatedLoader<Boolean> {

        private RequestInfo mRequestInfo;
        private String emailAddress;
        private String emailAuthNo;

        protected FindIdByEmailLoader(FindIdOrPasswordDcl dcl, RequestInfo reqInfo, String emailAddress,
                String emailAuthNo) {
            super(dcl);
            mRequestInfo = reqInfo;
            this.emailAddress = emailAddress;
            this.emailAuthNo = emailAuthNo;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
            Base base = findFrom(emailAddress, emailAuthNo);
            if (base.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(base.action);
                // The email lookup also maps 4002 to INVALID_EMAIL_FORMAT; the SMS lookup below
                // has no such case.
                if (base.resultCode == 4003) {
                    throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errMsg);
                }
                if (base.resultCode == 4002) {
                    throw new BusinessLogicError(INVALID_EMAIL_FORMAT, errMsg);
                }
                if (base.resultCode == 22200) {
                    throw new BusinessLogicError(NOT_MEMBER_ID, errMsg);
                }
                if (base.resultCode == 22202) {
                    throw new BusinessLogicError(INCORRECT_SMSAUTH_CODE, null);
                }
                if (base.resultCode == 27052) {
                    throw new BusinessLogicError(FAIL_SEND_SMS, null);
                }
                // After the specific codes are checked, only 4207 and 6017 reach the timeout
                // error. Anything else is reported with the server's message as
                // NOT_HANDLED_SERVER_RESPONED.
                if (base.resultCode != 4207 && base.resultCode != 6017) {
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
                }
                throw new BusinessLogicError(TIMEOUT_SMSAUTH_CODE, null);
            }
            return true;
        }

        private Base findFrom(String email, String authNo) throws ServerError, BusinessLogicError, InterruptedException,
                TimeoutException, AccessFailError, CommonBusinessLogicError, InvalidParameterValueException {
            return StoreApiManager.getInstance().getMemberV5Api(mRequestInfo).findIdByEmail(10000, email, authNo);
        }
    }

    private class FindIdBySmsLoader extends TStoreDedicatedLoader<Boolean> {

        private SmsAuthDto auth;
        private String smsAuthNo;
        private RequestInfo mRequestInfo;

        protected FindIdBySmsLoader(FindIdOrPasswordDcl dcl, RequestInfo reqInfo, SmsAuthDto smsAuth,
                String smsAuthNo) {
            super(dcl);
            auth = smsAuth;
            this.smsAuthNo = smsAuthNo;
            mRequestInfo = reqInfo;
        }

        @Override
        protected Boolean doTask() throws InterruptedException, TimeoutException, ServerError, AccessFailError,
                BusinessLogicError, NotChangeException, CommonBusinessLogicError, InvalidParameterValueException {
            Base base = findFrom(auth, smsAuthNo);
            if (base.resultCode != 0) {
                String errMsg = getErrorMessageFromAction(base.action);
                if (base.resultCode == 4003) {
                    throw new BusinessLogicError(NOT_EXIST_MDN_OR_EMAILADDRESS, errMsg);
                }
                if (base.resultCode == 22200) {
                    throw new BusinessLogicError(NOT_MEMBER_ID, errMsg);
                }
                if (base.resultCode == 22202) {
                    throw new BusinessLogicError(INCORRECT_SMSAUTH_CODE, null);
                }
                if (base.resultCode == 27052) {
                    throw new BusinessLogicError(FAIL_SEND_SMS, null);
                }
                // The same rule as the email lookup applies: 4207 and 6017 mean timeout, and any
                // other remaining code is unhandled.
                if (base.resultCode != 4207 && base.resultCode != 6017) {
                    throw new BusinessLogicError(NOT_HANDLED_SERVER_RESPONED, errMsg);
                }
                throw new BusinessLogicError(TIMEOUT_SMSAUTH_CODE, null);
            }
            return true;
        }

        private Base findFrom(SmsAuthDto smsAuth, String authNo) throws ServerError, BusinessLogicError, InterruptedException,
                TimeoutException, AccessFailError, CommonBusinessLogicError, InvalidParameterValueException {
            // Both the mdn and the ccsSignature are read from the SmsAuthDto, so the DTO must not
            // be null.
            return StoreApiManager.getInstance().getMemberV5Api(mRequestInfo)
                    .findIdBySMS(10000, smsAuth.mdn, authNo, smsAuth.ccsSignature);
        }
    }

}
