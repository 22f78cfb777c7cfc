/*
 * Runs one engine update at a time as a process-wide singleton created by initialize() and cleared
 * by closeUpdate(). doInBackground() starts a polling thread that reports progress while update()
 * drives the native update through EngineManagerWrapper, then checks the updater and license. If
 * the first run succeeds, it may run a second pass for live-test users. onPostExecute() sends the
 * final code to UpdateCallback and releases the shared CountDownLatch that other code obtains
 * through getLock(). The constructor decides tester status once, in order of precedence: inside
 * live tester, then in-house live tester, then early adopter.
 */
package com.telsarix.enginesdk.up;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.telsarix.enginesdk.AHLOHAClient;
import com.telsarix.enginesdk.ConnectivityChangeReceiver;
import com.telsarix.enginesdk.MMSVManager;
import com.telsarix.enginesdk.MetadataManager;
import com.telsarix.enginesdk.PrePendingTask;
import com.telsarix.enginesdk.SDKCommandLog;
import com.telsarix.enginesdk.SDKLogger;
import com.telsarix.enginesdk.Updater;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class UpdateAsyncTask extends AsyncTask<String, Integer, UpdateResult> implements ConnectivityChangeReceiver.Observer, PrePendingTask {
    private static final String TAG = "Updater"; 
	/**
	 * Result codes treated as normal outcomes; isCollectSuarezLog() asks the observer to collect
	 * logs for any other code.
	 */
	private static final int[] UPDATE_NORMAL_RESULT = {0, 2, -1031};
	/**
	 * Multiplied by the app version code in isEarlyAdopter() to shift the per-device bucket, so
	 * the same device can land in a different bucket for each app version.
	 */
	private static final int PRIME_EXPANDER = 192837481;
	private final UpdateTaskObserver mTaskObserver;
	private volatile static UpdateAsyncTask INSTANCE; // singleton
	private static CountDownLatch LOCK;

	private UpdateElement mUpdateElement;
	private UpdateResult mUpdateResult;
    private UpdateCallback mUpdateCallback;
    private UpdateProgressUIThread mUpdateUIThread;
    private EngineManagerWrapper mEngineManager;
    private MMSVManager mLocalMMSVManager;
    private String mPackageName;
    private boolean mIsNativeUpdating;
    /**
     * Thread id recorded in onPostExecute() for codes -3017 and -401, and matched in
     * unlockIfNeedRestoreAll(); -1 means none is recorded.
     */
    private int mTid = -1;
    private int mUpdateResultCode;
    /**
     * Starts true and is cleared only by the connectivity callback update(int); when it is false,
     * update() turns a -1031 result into -1036.
     */
    private boolean mApproveUpdateAfterNetworkChange = true;


    private UpdateAsyncTask(UpdateElement  updateElement, UpdateCallback updateCallback, UpdateTaskObserver taskObserver) {
        mUpdateElement = updateElement;
        mUpdateResult = new UpdateResult();
        mUpdateCallback = updateCallback;
        mUpdateUIThread = new UpdateProgressUIThread();
        mEngineManager = new EngineManagerWrapper(this);
        mPackageName = updateElement.getContext().getPackageName();
        mTaskObserver = taskObserver;
        // Must be assigned before the tester checks below, because isInsideLiveTester() and
        // isInHouseLiveTester() read mLocalMMSVManager and mUpdateElement.
        mLocalMMSVManager = MMSVManager.getInstance();

        // The branches are mutually exclusive: a valid inside live test clears any stored in-house
        // preference, and the early-adopter check runs only when neither live test applies.
        if (isInsideLiveTester()) {
            updateElement.setInsideLiveTester(true);
            updateElement.setInHouseLiveTester(false);
            updateElement.setInHouseLiveTestTarget(Updater.UPDATE_SET.NONE);
            deleteIHLTPref(updateElement.getContext());
        } else if (isInHouseLiveTester(updateElement.getContext())) {
            updateElement.setInsideLiveTester(false);
            updateElement.setInHouseLiveTester(true);
            updateElement.setInHouseLiveTestTarget(mLocalMMSVManager.getIHLTPrefTarget(updateElement.getContext()));
        } else {
            updateElement.setInsideLiveTester(false);
            updateElement.setInHouseLiveTester(false);
            if (isEarlyAdopter()) {
                updateElement.setEarlyAdopter(true);
            } else {
                updateElement.setEarlyAdopter(false);
            }
        }
    }

    /**
     * Uses double-checked locking on the volatile INSTANCE, so only the first caller builds the
     * task and gets true; while an instance exists, later calls return false and ignore their
     * arguments. A null element or callback throws only when no instance exists yet.
     */
    public static boolean initialize(UpdateElement element, UpdateCallback callback, UpdateTaskObserver taskObserver) throws IllegalArgumentException {
        if(INSTANCE == null) {
            synchronized(UpdateAsyncTask.class) {
                if(INSTANCE == null) {
                	
                	if(element == null )
                	{
                		throw new IllegalArgumentException("UpdateAsyncTask cannot be null.");
                	}
                	
                	if(callback == null )
                	{
                		throw new IllegalArgumentException("UpdateAsyncTask cannot be null.");
                	}
                	                	                    	
                    INSTANCE = new UpdateAsyncTask(element, callback, taskObserver);
                    return true;
                }
            }
        }
        
        return false;
    }

    /**
     * Closes the singleton only when the last result was -3017 or -401 and the caller passes the
     * thread id that onPostExecute() recorded for that failure.
     */
    public static void unlockIfNeedRestoreAll(int tid) {
        if(INSTANCE == null ) {
            return;
        }

        if ((INSTANCE.mUpdateResultCode == -3017 || INSTANCE.mUpdateResultCode == -401) && INSTANCE.mTid == tid) {
            INSTANCE.closeUpdate();
        }
    }

    public static UpdateAsyncTask getInstance() {
        return INSTANCE;
    }

    /**
     * Polls the native engine every 100 ms for as long as mIsNativeUpdating is true, then
     * publishes a final snapshot taken from mUpdateResult. doInBackground() joins this thread, so
     * the last progress is published before the observer's done().
     */
    private class UpdateProgressUIThread extends Thread {
    	final int MAX_TOTAL_PROGRESS = 100; 
    	
        public void run() {
        	CallbackInfo info = new CallbackInfo();
       
        	// Native update 함수가 중단된 후 마지막 progress update를 publish하기 위한 조건
        	Boolean[] lastPublish = {false}; 
        	
        	// Publishes zeros first, so the callback receives a starting value even if the native
        	// update ends before the first poll.
        	publishProgress(new Integer[] {0, 0, 0, 0, 0, 0});
        	
            while (mIsNativeUpdating) {
            	int status;
            	
            	status = mEngineManager.getUpdateInfo(info);
            	
            	// A nonzero status skips publishing and polls again at once, without sleeping.
            	if(status != 0){
            		continue;
            	}            	                        
                        
                int currentDownCount = info.getCurrentDownCount();
                int totalDownCount = info.getTotalDownCount();
                int currentCopyCount = info.getCurrentCopyCount();
                int totalCopyCount = info.getTotalCopyCount();
                
                int percent = getPercent(currentDownCount, totalDownCount, currentCopyCount, totalCopyCount);
                int step = getStep(currentDownCount, totalDownCount, currentCopyCount, totalCopyCount);
                
                publishProgress(new Integer[] {percent, step, currentDownCount, totalDownCount, currentCopyCount, totalCopyCount});    
                
                try {
                    Thread.sleep(100);
                }
                catch (InterruptedException e) {
                }       
            }
            
            int currentDownCount = mUpdateResult.getDownCount();
        	int totalDownCount = mUpdateResult.getTotalDownCount();
        	int currentCopyCount = mUpdateResult.getCopyCount();
        	int totalCopyCount = mUpdateResult.getTotalCopyCount();
        	
        	int percent = getPercent(currentDownCount, totalDownCount, currentCopyCount, totalCopyCount);
        	int step = getStep(currentDownCount, totalDownCount, currentCopyCount, totalCopyCount);
        	                	
        	publishProgress(new Integer[] {percent, step, currentDownCount, totalDownCount, currentCopyCount, totalCopyCount});
        	        
        	// Forces a final 100% report when the finished counts match the totals last polled, or
        	// when the code is 0 or 2, even if the computed percent is lower. The step value is
        	// kept unchanged.
        	if(!isCancelled(mUpdateResult, info)) { 	
        		lastPublish[0] = true;        		
        	}    
        	
        	if(mUpdateResultCode == 0 || mUpdateResultCode == 2) {
        		lastPublish[0] = true;
        	}
        	
            if(lastPublish[0]) { 
            	percent = MAX_TOTAL_PROGRESS;
            	publishProgress(new Integer[] {percent, step, currentDownCount, totalDownCount, currentCopyCount, totalCopyCount});
            }                        
        }
    }
     
    /**
     * Maps counts onto 0–100: 10 for preparing, up to 65 more for download, and up to 25 more for
     * copy. For example, 2 of 4 downloads gives 10 + 2*65/4 = 42, and 1 of 4 copies gives 10 + 65
     * + 25/4 = 81, using integer division.
     */
    private int getPercent(int currentDownCount, int totalDownCount, int currentCopyCount, int totalCopyCount) {
    	
    	int result = 0;
    	final int base = 10;
    	final int downloadProgress = 65;
    	final int copyProgress = 25;
    	
    	// When there is nothing to download or copy, the bar stays at the base value of 10.
    	if(totalDownCount == 0 && totalCopyCount == 0) {    		
    		return base;  
    	}
    	else if(currentCopyCount > 0) {
    		if(totalCopyCount == 0) { // finish updating when there is no file to update     		
    			result = base + downloadProgress + copyProgress;    			    			
	    	}
	    	else
	    	{    		
	    		result = base + downloadProgress + currentCopyCount * copyProgress / totalCopyCount;	    			    	
	    	}
    		
    	}
    	else if(currentDownCount > 0) {
    		if(totalDownCount == 0) {
    			result = base + downloadProgress;
    		}
    		else {    			
    			result = base + currentDownCount * downloadProgress / totalDownCount;    			
    		}
    		
    	}
    	else {
    		result = base;
    	}
    	    	
		return result;
	}

	/**
	 * Treats the run as incomplete when the final step is 2 or lower, or when the final counts
	 * differ from the totals in the last polled info. For example, 3 copies done out of 4 polled
	 * totals returns true.
	 */
	private boolean isCancelled(UpdateResult result, CallbackInfo info) {
        final int STEP_IN_SERVER_LIST = 2;

        int totalDownCount = result.getTotalDownCount();
        int currentDownCount = result.getDownCount();
        int totalCopyCount = result.getTotalCopyCount();
        int currentCopyCount = result.getCopyCount();

        int step = getStep(currentDownCount, totalDownCount, currentCopyCount, totalCopyCount);

        if (step <= STEP_IN_SERVER_LIST ||
                        currentDownCount != info.getTotalDownCount() || currentCopyCount != info.getTotalCopyCount())
            return true;
        else
            return false;
    }

	/**
	 * Step 1 means both totals are zero, 3 means copying has started, 2 means only downloading has
	 * started, and 0 means neither count has moved. Copy progress is checked first, so it takes
	 * precedence.
	 */
	private int getStep(int currentDownCount, int totalDownCount, int currentCopyCount, int totalCopyCount) {
    	int step = 0;
    	 	
    	if(totalDownCount == 0 && totalCopyCount == 0) {  		
    		step = 1;
    	}
    	else if(currentCopyCount > 0) {
    		step = 3;
    	}
    	else if(currentDownCount > 0) step = 2;
    	
		return step;
	}

	@Override
	protected UpdateResult doInBackground(String... arg0) {

	    final int VALUE_LICENSE_ARG = 0;

	    // Set before the progress thread starts, so its polling loop runs at least once. update()
	    // clears it after the native call returns.
	    mIsNativeUpdating = true;    
	    mTaskObserver.prepare();
        
        // delete stale notification - suarez.down	    
		String suarezDownPath = mUpdateElement.getContext().getFilesDir().getAbsolutePath() + "/telsarix/engine/SUarez/.su.down";
		File file = new File(suarezDownPath);
		
		// Removes a leftover notification file from a previous run before the new update begins.
		if(file.exists()) {
			file.delete();
		}
	    
        mUpdateUIThread.start();
        // Created after the progress thread starts; getLock() returns null before this point and
        // again after closeUpdate().
        LOCK = new CountDownLatch(1);
        
        // The first argument is the license path, so execute() must be given at least one string.
        String path = arg0[VALUE_LICENSE_ARG];
				
		mUpdateResult = update(path);
		
		boolean isSuccesUpdate = mUpdateResultCode == 0;
		
		// A second, live-test pass is considered only after a fully successful first pass.
		if(isSuccesUpdate) {
			tryUpdateILT(path);
		}		
		try {			
			mUpdateUIThread.join();
		} catch (InterruptedException e) {
		}
					
		mTaskObserver.done(mUpdateResultCode);
		
		return mUpdateResult;
	}

	@Override
    protected void onPostExecute(UpdateResult result) {
        super.onPostExecute(result);

        SDKCommandLog dbgLog = new SDKCommandLog(3, true, 8);

        // Reports -1111 results, and -1033 results when the remaining days are negative, before
        // the user callback runs.
        if (mUpdateResultCode == -1111 ||
                (mUpdateResultCode == -1033 && result.getRemainDays() < 0)) {
            mTaskObserver.report(mUpdateResultCode, result);
        }

        if (isCollectSuarezLog(mUpdateResultCode)) {
            mTaskObserver.collect(mUpdateResultCode);
        }

        // The branches are checked in order: any non-negative code completes, -1031 cancels, and a
        // server response period outside internal apps is shown as a successful result. Every
        // other code becomes an error, and for -3017 and -401 the thread id is recorded first.
        dbgLog.printStart();
        if (mUpdateResultCode >= 0) {
            mUpdateCallback.onComplete(mUpdateResultCode, result);
        } else if (mUpdateResultCode == -1031) {
            mUpdateCallback.onCancel(mUpdateResultCode, result);
        } else if (result.isServerResponsePeriod && !mLocalMMSVManager.getInteranlAppFlag()) {
            mUpdateCallback.onComplete(0, changeUpdateResult(result));
        } else if (mUpdateResultCode == -3017 ||
                mUpdateResultCode == -401) {
            INSTANCE.mTid = android.os.Process.myTid();
            mUpdateCallback.onError(mUpdateResultCode, result);
        } else {
            mUpdateCallback.onError(mUpdateResultCode, result);
        }
        dbgLog.printDone(mUpdateResultCode);

        // Always runs last, so the latch is released and the singleton cleared only after the
        // callback has returned.
        closeUpdate();
    }

    /**
     * Builds a result that reports success with nothing left to do: code 0, 100 remaining days,
     * all counts set to 1, and one updated file path for mmsv.ini built from the package name. The
     * auth result is 2000 for license 2.0 and 52 otherwise.
     */
    private UpdateResult changeUpdateResult(UpdateResult cur) {
    	final int EMPTY = 0;
    	final int INITIAL_VALUE = 1;
    	
        final int REMAIN_DAYS_ALREADY_LATEST = 100;
        final String MMSV_PATH_TO_MONITOR = String.format("/data/user/0/%s/files/telsarix/engine/mmsv.ini", mPackageName);

        UpdateResult ret = new UpdateResult();

        ret.ret = EMPTY;
        ret.remainDays = REMAIN_DAYS_ALREADY_LATEST;
        ret.profileDirPath = null;
        ret.suarezRet = EMPTY;

        if(cur.licenseVer == Updater.LICENSE_VERSION.LICENSE_VER_2_0){
        	ret.authResult = 2000;
        }
        else {
        	ret.authResult = 52;
        }
        
        ret.downCount = INITIAL_VALUE;
        ret.copyCount = INITIAL_VALUE;
        ret.totalCopyCount = INITIAL_VALUE;
        ret.totalDownCount = INITIAL_VALUE;

        String[] updatedFiles = new String[1];
        updatedFiles[0] = MMSV_PATH_TO_MONITOR;
        ret.updatedFiles = updatedFiles;
        ret.licenseVer = cur.licenseVer;
        return ret;
    }

    @Override
    protected void onProgressUpdate(Integer... v) {
        super.onProgressUpdate(v);

        // The callback receives the six values in the order percent, step, current and total
        // download count, then current and total copy count.
        if (mUpdateCallback == null) {
            return;
        }
        
        mUpdateCallback.onUpdateProgress(v[0], v[1], v[2], v[3], v[4], v[5]);
    }

    /**
     * The connectivity observer is registered only while the native update runs, so a network
     * change can cancel that call through update(int) but not the checks that follow it.
     */
    private UpdateResult update(String path) {
        SDKLogger.normalLog(TAG, mUpdateElement.toString());
        ConnectivityChangeReceiver.register(this);
        mUpdateResultCode = mEngineManager.startUpdate(mUpdateElement, mUpdateResult);
        ConnectivityChangeReceiver.remove(this);

        if (mUpdateResultCode == -1031 && !mApproveUpdateAfterNetworkChange) {
            mUpdateResultCode = -1036;
        }

        SDKLogger.normalLog(TAG, "[UpdateAsyncTask] Update result: " + mUpdateResultCode);

        mIsNativeUpdating = false;

        // Codes -3017 and -401 return at once, skipping the updater and license checks.
        if (mUpdateResultCode == -3017 || mUpdateResultCode == -401)
            return mUpdateResult;

        // A failed updater init or license check replaces whatever the native update returned,
        // including success, with -3017.
        if (mEngineManager.initUpdater(mUpdateElement.getTelsarixPath(), mUpdateElement.getSDKVersion()) != 0) {
            SDKLogger.normalLog(TAG, "[UpdateAsyncTask] initUpdater failed");
            mUpdateResultCode = -3017;
            return mUpdateResult;
        }

        mEngineManager.setAndroidId(MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID));
        if (mEngineManager.checkLicenseValidity(path, mPackageName) != 0) {
            SDKLogger.normalLog(TAG, "[UpdateAsyncTask] checkLicenseValidity failed");
            mUpdateResultCode = -3017;
            return mUpdateResult;
        }

        // Only a successful update goes through the observer's apply(), and its return value
        // becomes the final code.
        if (mUpdateResultCode == 0) { // update success
            mUpdateResultCode = mTaskObserver.apply(mUpdateResultCode);
        }

        return mUpdateResult;
    }

    @Override
    public void update(int opt) {
        if (mUpdateElement.getNetworkOpt() == 1 && opt == 0) {
            mApproveUpdateAfterNetworkChange = false;
            mEngineManager.cancelSuarez();
        }
    }

	@Override
	public CountDownLatch getLock() {
		return LOCK;
	}
	
	/**
	 * Counts the latch down before clearing it, so threads waiting on getLock() are released.
	 * Clearing INSTANCE lets initialize() create a new task; a second call returns early because
	 * INSTANCE is already null.
	 */
	private void closeUpdate() {
        if (INSTANCE == null) return;

        LOCK.countDown();
        LOCK = null;
        mTid = -1;
        mUpdateUIThread = null;
        mEngineManager = null;
        INSTANCE = null;
    }

    private boolean isCollectSuarezLog(int resultCode) {
        for (int i=0; i<UPDATE_NORMAL_RESULT.length ; i++) {
            if (resultCode == UPDATE_NORMAL_RESULT[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any missing or invalid setting returns false. Otherwise, the Android id after its first two
     * characters is read as hex, shifted by the version-based offset, and reduced to a bucket from
     * 0 to 99. The device is selected when the bucket is below the percentage, so a percentage of
     * 30 selects buckets 0 to 29.
     */
    private boolean isEarlyAdopter() {
        if (mUpdateElement.getStableEngineOption()) {
            return false;
        }

        if (!mUpdateElement.isEarlyUpdateEnabled()) {
            return false;
        }

        String earlyAdopterExpiration = mLocalMMSVManager.getEarlyAdopterExpiration();
        if (earlyAdopterExpiration == null) {
            return false;
        }

        if (mLocalMMSVManager.isExpired(earlyAdopterExpiration)) {
            return false;
        }

        int earlyAdopterPercentage = mLocalMMSVManager.getEarlyAdopterPercentage();
        if (earlyAdopterPercentage < 0) {
            return false;
        }

        int appversionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (appversionCode < 0) {
            return false;
        }

        String androidId = MetadataManager.getString(MetadataManager.ID.METADATA_ID_ANDROID_ID);
        if (androidId == null) {
            return false;
        }

        long adopterId = new BigInteger(androidId.substring(2), 16).longValue();
        adopterId += (appversionCode * PRIME_EXPANDER / 100);
        adopterId = Math.abs(adopterId % 100);

        if (adopterId < earlyAdopterPercentage) {
            SDKLogger.normalLog(TAG, "Early Adopter percentage: " + earlyAdopterPercentage + ", adopter id: " + adopterId);
            return true;
        }

        return false;
    }

    /**
     * Checks the shared MMSV instance first, deleting its file when it has no expiration date or
     * has expired, and closing it on every path. If that does not confirm a tester, it falls back
     * to the local manager's expiration and rules.
     */
    private boolean isInsideLiveTester() {
    	MMSVManager suarezmmsvManager = MMSVManager.getSharedInstance(mUpdateElement.getContext());
    	if (suarezmmsvManager != null) {
	    	String suarezmmsvExpirationDate = suarezmmsvManager.getInsideLiveTestExpiration();
	    	if (suarezmmsvExpirationDate != null) {    	
	    		boolean isExpired = suarezmmsvManager.isExpired(suarezmmsvExpirationDate);
	    		if (isExpired) {
	    			suarezmmsvManager.deleteFile(mUpdateElement.getContext());
	    		}
	    		else {
	    			if (isInsideLiveTester(suarezmmsvManager, mUpdateElement.getContext())) {
	    				suarezmmsvManager.close();
	    				return true;
	    			}    			
	    		}
	    	}
	    	else {  		
	    		suarezmmsvManager.deleteFile(mUpdateElement.getContext());
	    	}
	    	suarezmmsvManager.close();
    	}

    	String expirationDate = mLocalMMSVManager.getInsideLiveTestExpiration();
    	if (expirationDate == null) {
    		return false;
    	} 
    	
    	boolean isExpired = mLocalMMSVManager.isExpired(expirationDate);
    	if (isExpired) {
    		return false;
    	}
    	else if (isInsideLiveTester(mLocalMMSVManager, mUpdateElement.getContext())) {
    		return true;
    	}
    	
    	return false;
    }

    /**
     * A target of 0 matches any app version. Otherwise the target must equal the app's version
     * code. Category 1 applies that test directly; category 2 also requires an installed package
     * whose name and versionCode match an entry in the internal app map. Any other category
     * returns false.
     */
    private boolean isInsideLiveTester(MMSVManager mmsvManager, Context context) {
        if (mmsvManager == null || context == null) {
            return false;
        }

        int insideLiveTestApplication = mmsvManager.getInsideLiveTestApplication();
        if (insideLiveTestApplication < 0) {
            return false;
        }

        int appVersionCode = MetadataManager.getInt(MetadataManager.ID.METADATA_ID_APP_VERSION_CODE);
        if (appVersionCode < 0) {
            return false;
        }

        int appCategoryInfo = mmsvManager.getAppCategoryInfo();
        if (appCategoryInfo == 1) {
            return insideLiveTestApplication == 0 || insideLiveTestApplication == appVersionCode;
        }
        else if (appCategoryInfo == 2) {
            HashMap<String, Integer> internalAppInfoHashmap = mmsvManager.getInteranlAppInfo();
            if (internalAppInfoHashmap == null || internalAppInfoHashmap.size() == 0) {
                return false;
            }

            List<PackageInfo> packageInfoses = context.getPackageManager()
                    .getInstalledPackages(0);
            for (PackageInfo info : packageInfoses) {
                for (String packageName : internalAppInfoHashmap.keySet()) {
                    if (packageName.equals(info.packageName)) {
                        if (info.versionCode != internalAppInfoHashmap.get(packageName).intValue()) {
                            continue;
                        }
                        boolean insideLiveTester = insideLiveTestApplication == 0 || appVersionCode == insideLiveTestApplication;
                        if (insideLiveTester) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The stored preference takes priority over mmsv.ini for both the expiration date and a
     * nonzero target. Only a target read from mmsv.ini is range-checked against the range from
     * just above NONE up to NES. The result, including whether it has expired, is written back to
     * the preference.
     */
    private boolean isInHouseLiveTester(Context context) {
        if (context == null) {
            return false;
        }

        String expirationDate = mLocalMMSVManager.getIHLTPrefExpTime(context);
        if (expirationDate == null) {
            // mmsv.ini에 업데이트할 만한 내용있는지 확인
            expirationDate = mLocalMMSVManager.getInHouseLiveTestExpiration();
            if (expirationDate == null) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }

        int inHouseLiveTestTarget = mLocalMMSVManager.getIHLTPrefTarget(context);
        if (inHouseLiveTestTarget != 0) {
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + inHouseLiveTestTarget + " from share pref");
        } else {
            inHouseLiveTestTarget = mLocalMMSVManager.getInHouseLiveTestTarget();
            SDKLogger.normalLog(TAG, "mLocalMMSVManager.getInHouseLiveTestTarget() = " + inHouseLiveTestTarget + " from mmsv.ini");
            if (inHouseLiveTestTarget <= Updater.UPDATE_SET.NONE || inHouseLiveTestTarget > Updater.UPDATE_SET.NES) {
                SDKLogger.debugLog(TAG, "mmsv.ini doesn't have in-house live test");
                return false;
            }
        }

        boolean isExpired = mLocalMMSVManager.isExpired(expirationDate);
        mLocalMMSVManager.setIHLTPref(context, isExpired, expirationDate, inHouseLiveTestTarget);

        if (isExpired) {
            SDKLogger.normalLog(TAG, "in-house live test expired");
            return false;
        }

        SDKLogger.normalLog(TAG, "in-house live test activated");
        return true;
    }

    /**
     * Writes an expired entry with no date and target NONE, so later in-house checks fall back to
     * mmsv.ini.
     */
    private void deleteIHLTPref(Context context) {
        mLocalMMSVManager.setIHLTPref(context, true, null, Updater.UPDATE_SET.NONE);
    }

	/**
	 * Called only after a successful first pass. If the element did not already have inside live
	 * test enabled but the device now qualifies as an inside or in-house tester, it sets the flag
	 * and runs update() again.
	 */
	private void tryUpdateILT(String licensePath) {
        if (mUpdateElement.isInsideLiveTestEnabled()) {
            String[] updatedFiles = mUpdateResult.getUpdatedFiles();
            for (String updatedFile : updatedFiles) {
                if (updatedFile.endsWith("mmsv.ini")) {
                    break;
                }
            }
        } else if (isInsideLiveTester()) {
            SDKLogger.normalLog(TAG, "Turn on ILT, try to update one more time.");
            mUpdateElement.setInsideLiveTester(true);

            AHLOHAClient.sendStatistics(3, 32, 0, null);

            // A copy is saved before the second pass; if that pass returns 2, the first pass's
            // result and a code of 0 are restored.
            UpdateResult tempUpdateResult = mUpdateResult.deepCopy();
            mUpdateResult = update(licensePath);
            if (mUpdateResultCode == 2) {
                mUpdateResultCode = 0;
                mUpdateResult = tempUpdateResult;
            }
        } else if (isInHouseLiveTester(mUpdateElement.getContext())) {
            SDKLogger.normalLog(TAG, "Turn on In-House Live Test, try to update one more time.");
            mUpdateElement.setInHouseLiveTester(true);
            mUpdateElement.setInHouseLiveTestTarget(mLocalMMSVManager.getIHLTPrefTarget(mUpdateElement.getContext()));

            AHLOHAClient.sendStatistics(3, 32, 0, null);

            // Same rollback as the inside live test branch: a second pass that returns 2 keeps the
            // first pass's successful result.
            UpdateResult tempUpdateResult = mUpdateResult.deepCopy();
            mUpdateResult = update(licensePath);
            if (mUpdateResultCode == 2) {
                mUpdateResultCode = 0;
                mUpdateResult = tempUpdateResult;
            }
        }
	}
}
