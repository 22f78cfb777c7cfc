/*
 * Runs a license check for a calling app through native plugin methods and returns the result code
 * to clients that bind to the service. onBind uses the intent action to choose between two binder
 * interfaces: one resets the license for a phone number, the other runs the check for an AID. The
 * check first calls native code with the AID alone. Only if that fails does it read the phone
 * number and make the full native call; it falls back to a stored number while a stored
 * airplane-mode date plus two days is still ahead. Results are kept in the shared fields
 * nResultCode and nRealResultCode, which the check binder reads afterwards to decide whether to
 * launch ForegroundActivity with an error code. On API level 29 and above both binder methods
 * return a fixed code without touching native code.
 */
package com.skt.skaf.OA00018282;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.skt.arm.aidl.IArmService;
import com.skt.arm.shopclient.ILicenseInit;

import log.Logger;

import java.io.File;
import java.util.Calendar;

public class ArmService extends Service {
    private static final String TAG = "ARMv1_ArmService";
    /**
     * Set to the app's data directory each time the service is bound.
     */
    public String DOWNLOADABLE_PATH = "";
    // library paths set by AidDeleteReceiver before it loads libARMService
    public static String DOWNLOADABLE_FILE_PATH = "";
    public static String EMBEDED_FILE_PATH = "";
    public static int BUILD_VER = Build.VERSION.SDK_INT;
    public Context mCtx;
    /**
     * Set from the AID length in ArmExecute and read again by the executeArm binder after that
     * call, so the two must run in that order on the same instance.
     */
    private int mCommMode;
    private final int NORMAL_MODE = 0;
    private final int MASKING_MODE = 1;
    private boolean isNeedRepair = false;
    private ActivityManager mActivityManager = null;
    private String mPackageName = null;
    /**
     * Holds the plain check result, or the masking result in masking mode; -1 until a native call
     * or an error path sets it.
     */
    public int nResultCode;
    /**
     * The deciding result in masking mode only; the plain path leaves it at -1 unless an error
     * path sets both codes.
     */
    public int nRealResultCode;
    public String MDN;
    public String AID;

    /**
     * In the shown code every call to these native methods comes after ArmUtil.loadLibV1, which
     * the JNI binding needs before a native method can run.
     */
    public native int ARMPluginGetMaskingReal();

    public native int ARMPluginGetMaskingRes();

    public native int ARMPluginExecuteCheck(String str);

    /**
     * ArmExecute reads both masking getters right after this call, so their values belong to the
     * latest masking call.
     */
    public native int ARMPluginExecuteMasking(String str, String str2);

    public native int ARMPluginExecute(String str, String str2);

    public native int ARMPluginLicenseInit(String str);

    /**
     * Returns the result code, where 1 means success, and leaves it in the two result fields for
     * the binder. A null or empty AID fails at once. Otherwise a first native check with the AID
     * alone can succeed without any phone number.
     */
    private int ArmExecute(String aid) {
        AID = aid;
        // Both codes are reset so values from an earlier call on this instance cannot carry over
        // into this one.
        nResultCode = -1;
        nRealResultCode = -1;
        if (aid == null || aid.equals("")) {
            // The mode is forced to normal so the binder, which branches on mCommMode, reads
            // nResultCode, the field set to this failure code.
            mCommMode = NORMAL_MODE;
            Logger.debug(TAG, "[ArmExecute()] AID_OBTAIN_FAIL");
            nResultCode = -268435438;
            return -268435438;
        }
        // 10-character AIDs use the plain check, longer ones the masking check
        if (AID.length() == 10) {
            mCommMode = NORMAL_MODE;
        } else {
            mCommMode = MASKING_MODE;
        }
        Logger.info("ARMv1", "AID: " + aid);
        int nReturn = -1;
        int nResult = -1;
        try {
            Log.e("PMSPushLog", ">>> XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX <<< #3");

            ArmUtil.loadLibV1();

            // In masking mode the check's own return only lands in nReturn; the decision uses the
            // real result from the getter.
            if (mCommMode == MASKING_MODE) {
                nReturn = ARMPluginExecuteCheck(aid);
                Logger.info("ARMv1", "################# neo-ARM check #################");
                this.nResultCode = ARMPluginGetMaskingRes();
                this.nRealResultCode = ARMPluginGetMaskingReal();
                nResult = this.nRealResultCode;
            } else {
                // Plain mode takes the check's return value directly as the result.
                this.nResultCode = ARMPluginExecuteCheck(aid);
                nResult = this.nResultCode;
                nReturn = -1;
            }
            // Success here skips the phone-number lookup and the second native call.
            if (nResult == 1) {
                Logger.info("ARMv1", "################# neo-ARM check success #################");
                return this.nResultCode;
            }
            Logger.info("ARMv1", "################# neo-ARM check fail legacy check.... #################" + " (" + nResult + ")");
        } catch (Exception e2) {
            Logger.debug(TAG, "[ArmExecute()] <Exception> SO_CALL_FAIL");
            e2.printStackTrace();
            nResultCode = -268435436;
            nRealResultCode = -268435436;
            return -268435436;
        }
        Logger.debug(TAG, "[ArmExecute()] getTelNumber() START");
        String mymdn = ArmUtil.getTelNumber(mCtx);
        MDN = mymdn;
        Logger.debug(TAG, "getTelNumber  [" + MDN + "]");
        Logger.debug(TAG, "mCommMode == " + mCommMode);
        ArmUtil.setMDNtoSF(mCtx);
        // A null, empty or longer-than-11-character number counts as unobtainable. With airplane
        // mode on, a stored number is used if isVaild48Hour holds; otherwise the airplane-mode
        // code is returned. With airplane mode off, the number-failure code is returned.
        if (MDN == null || MDN.equals("") || MDN.length() > 11) {
            Logger.debug(TAG, "[ArmExecute()] MDN_OBTAIN_FAIL");
            if (ArmUtil.isAirPlaneModeOn(mCtx)) {
                Logger.debug(TAG, "isAirPlaneModeOn");
                if (isVaild48Hour()) {
                    Logger.debug(TAG, "isVaild48Hour");
                    // mymdn is replaced as well as MDN, because mymdn is what the native call
                    // below receives.
                    mymdn = ArmUtil.getMDNfromSF(mCtx);
                    MDN = mymdn;
                    if (mymdn == null) {
                        Logger.debug(TAG, "mymdn == null");
                        nResultCode = -268435433;
                        nRealResultCode = -268435433;
                        return -268435433;
                    }
                } else {
                    Logger.debug(TAG, "is not Vaild48Hour");
                    nResultCode = -268435433;
                    nRealResultCode = -268435433;
                    return -268435433;
                }
            } else {
                nResultCode = -268435439;
                nRealResultCode = -268435439;
                return -268435439;
            }
        }
        Logger.debug(TAG, "[ArmExecute()] System.load() START");
        // The full call with AID and number follows the same mode that the first check used.
        if (mCommMode == MASKING_MODE) {
            Logger.debug(TAG, "[ArmExecute()] ARMPluginExecuteMasking() START");
            nReturn = ARMPluginExecuteMasking(aid, mymdn);
            Logger.debug(TAG, "[ArmExecute()] ARMPluginGetMaskingRes() START");
            this.nResultCode = ARMPluginGetMaskingRes();
            Logger.debug(TAG, "[ArmExecute()] ARMPluginGetMaskingReal() START");
            this.nRealResultCode = ARMPluginGetMaskingReal();
            nResult = this.nRealResultCode;
        } else {
            Logger.debug(TAG, "[ArmExecute()] ARMPluginExecute() START");
            this.nResultCode = ARMPluginExecute(aid, mymdn);
            nReturn = -1;
            nResult = this.nResultCode;
        }
        Logger.debug(TAG, "nResultCode[" + Integer.toHexString(this.nResultCode) + "] nRealResultCode [" + Integer.toHexString(this.nRealResultCode) + "] nReturn [" + nReturn + "]");
        // A failed result is replaced by the airplane-mode code first, or else by the no-network
        // code. If a network is available, the native code stays.
        if (nResult != 1) {
            if (ArmUtil.isAirPlaneModeOn(mCtx)) {
                Logger.debug(TAG, "[ArmExecute()] not SUCCESS & isAirPlaneModeOn");
                nResultCode = -268435433;
                nRealResultCode = -268435433;
            } else if (!ArmUtil.isAvailNetwork(mCtx)) {
                Logger.debug(TAG, "[ArmExecute()] not SUCCESS & isAvailNetwork");
                nResultCode = -268435434;
                nRealResultCode = -268435434;
            }
        }
        // A -1 left in nResultCode after the native calls is treated as a native-call failure and
        // overwrites both fields.
        if (nResultCode == -1) {
            Logger.debug(TAG, "[ArmExecute()] SO_CALL_FAIL");
            this.nResultCode = -268435436;
            this.nRealResultCode = -268435436;
            return -268435436;
        }
        return nResultCode;
    }

    /**
     * Passes the number to the native license reset. Returns the native code, or the fixed failure
     * code when native code returns -1 or a Java exception is thrown.
     */
    private int ArmLicenseInit(String mdn) {
        MDN = mdn;
        this.nResultCode = -1;
        StringBuffer sBuffer = new StringBuffer();
        // A leading '+' and the next two characters are replaced by '0', so "+821000000000"
        // becomes "01000000000".
        if (MDN != null && MDN.length() > 0 && MDN.toCharArray()[0] == '+') {
            Logger.debug(TAG, "On KT Android parsing start");
            sBuffer.append('0');
            sBuffer.append(MDN.substring(3, MDN.length()));
            Logger.debug(TAG, "On KT Android : " + sBuffer.toString());
            MDN = sBuffer.toString();
        }
        Logger.debug(TAG, "[ArmLicenseInit()] System.load() START");
        try {
            ArmUtil.loadLibV1();
            Logger.debug(TAG, "[ArmLicenseInit()] ARMPluginLicenseInit() START");
            int nReturn = ARMPluginLicenseInit(MDN);
            this.nResultCode = nReturn;
            if (nReturn == -1) {
                Logger.debug(TAG, "[ArmLicenseInit()] SO_CALL_FAIL");
                this.nResultCode = -268435436;
                return -268435436;
            }
            return nReturn;
        } catch (Exception e) {
            Logger.debug(TAG, "[ArmLicenseInit()] <Exception> SO_CALL_FAIL");
            e.printStackTrace();
            this.nResultCode = -268435436;
            return -268435436;
        }
    }

    private boolean existFile(String filePath) {
        return new File(filePath).exists();
    }

    public void dispatchError(ActivityManager am, int errorCode) {
        Logger.debug(TAG, "[dispatchError()] startActivity()");
        Context mContext = getApplicationContext();
        Intent mIntent = new Intent(mContext, ForegroundActivity.class);
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which an activity started from a service
        // context needs.
        mIntent.addFlags(268435456);
        mIntent.putExtra("PACKAGE_NAME", mPackageName);
        mIntent.putExtra("ERROR_CODE", errorCode);
        mContext.startActivity(mIntent);
    }

    /**
     * True while the stored airplane-mode date plus two days is strictly after now. A stored date
     * of day 1 at 09:00 passes a check on day 3 at 08:59 and fails at 09:00. With no stored date
     * it calls ArmUtil.cashingAirplaneModeDate and returns false.
     */
    private boolean isVaild48Hour() {
        Calendar airDate = ArmUtil.airplaneModeDateToCalendar(mCtx);
        Calendar nowDate = ArmUtil.getNowDateToCalendar(mCtx);
        if (airDate == null) {
            Logger.debug(TAG, "airDate == null");
            ArmUtil.cashingAirplaneModeDate(mCtx);
            return false;
        }
        Logger.debug(TAG, "airDate : " + airDate);
        Logger.debug(TAG, "nowDate : " + nowDate);
        // Field 5 is Calendar.DATE, so this adds two days.
        airDate.add(5, 2);
        Logger.debug(TAG, "airDate add 2 : " + airDate);
        Logger.debug(TAG, "airDate.after(nowDate) : " + airDate.after(nowDate));
        if (airDate.after(nowDate)) {
            return true;
        }
        return false;
    }

    private String getAppPackageName(ActivityManager am) {
        String packageName = "";
        Logger.debug(TAG, "[getAppPackageName()] getPackageName()");
        Logger.debug(TAG, "getAppPackageName : " + "");
        return packageName;
    }

    @Override
    public void onCreate() {
        Logger.debug(TAG, "[onCreate()] getInstance() START");
        super.onCreate();
        // ArmExecute and onBind use mCtx; the platform runs onCreate before onBind, so mCtx is set
        // by then.
        mCtx = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug(TAG, "[onUnbind()] detoryInstance() START");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Logger.debug(TAG, "[onDestroy()] detoryInstance() START");
        super.onDestroy();
    }

    /**
     * Called on each bind. An action equal to the ILicenseInit class name gets the license-reset
     * stub; any other action gets the check stub.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug(TAG, "Data Dir:::"+mCtx.getApplicationInfo().dataDir);
        DOWNLOADABLE_PATH = mCtx.getApplicationInfo().dataDir;
        Logger.debug(TAG, "onBind [" + intent.getAction() + "]");
        // "activity" is the Context.ACTIVITY_SERVICE name.
        mActivityManager = (ActivityManager) getSystemService("activity");
        mPackageName = getAppPackageName(mActivityManager);
        if (Build.VERSION.SDK_INT >= 29) {
            new ArmNotificationManager(this).show(this, mPackageName);
        }
        if (ILicenseInit.class.getName().equals(intent.getAction())) {
            return new ILicenseInit.LicenseInitStub() {
                @Override
                public int license_reset(String mdn) throws RemoteException {
                    int nResult = 0;
                    if (Build.VERSION.SDK_INT >= 29) {
                        return -268435440;
                    }
                    Logger.debug(ArmService.TAG, "[onBind()] license_reset");
                    nResult = ArmService.this.ArmLicenseInit(mdn);
                    Object obj = ARMBridge.NeoArm_EventBridge(mCtx,2,new Object[]{mdn});
                    int result2 =(int) obj;
                    return result2 == 0?(nResult == 0?0:nResult):result2;
                }
            };
        }
        return new IArmService.Stub() {
            @Override
            public int executeArm(String aid) throws RemoteException {
                Logger.debug(ArmService.TAG, "[onBind()] ArmExecute(aid) START");
                if (Build.VERSION.SDK_INT >= 29) {
                    return -268435440;
                }
                if (ArmService.this.isNeedRepair) {
                    Logger.debug(ArmService.TAG, "[onBind()] isNeedRepair == trueT");
                    return -268435436;
                }
                int result = ArmService.this.ArmExecute(aid);
                // error codes are reported without their 0xf00000 prefix
                if (ArmService.this.mCommMode == 1) {
                    // Masking mode judges by the real result and normal mode by nResultCode,
                    // matching the field ArmExecute used to decide.
                    if (ArmService.this.nRealResultCode != 1) {
                        Logger.debug(ArmService.TAG, "[onBind()] dispatchError() START #1");
                        // For -268435438, toHexString gives "f0000012", removing "f00000" leaves
                        // "12", and parsing that as base 16 gives 18.
                        ArmService.this.dispatchError(ArmService.this.mActivityManager, Integer.parseInt(Integer.toHexString(ArmService.this.nRealResultCode).replaceFirst("f00000", ""), 16));
                    }
                } else if (ArmService.this.nResultCode != 1) {
                    Logger.debug(ArmService.TAG, "[onBind()] dispatchError() START #2");
                    ArmService.this.dispatchError(ArmService.this.mActivityManager, Integer.parseInt(Integer.toHexString(ArmService.this.nResultCode).replaceFirst("f00000", ""), 16));
                }
                return result;
            }
        };
    }
}
