package com.cysanix.tstore.assist;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Toast;

import com.valralio.api.model.util.StringUtil;
import com.cysanix.tstore.commonsys.Encoding;
import com.cysanix.tstore.commonsys.FileSystem;
import com.cysanix.tstore.commonsys.RuntimeConfig;
import com.cysanix.tstore.commonsys.Version;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppAssist {

	public static final String SK_TSTORE_PKG_NAME = "com.skt.skaf.A000Z00040"; // T스토어의 PackageName
	public static final String KT_OLLEH_MARKET_INSTALLABLE_PKG_NAME = "com.kt.olleh.istore";// 스토어 클라이언트
																								// 메인
																								// 패키지명,
																								// 설치형 클라이언트용(버전코드가
	// 50000
	// 이상인 경우 클라이언트용 패키지명이다)
	public static final String KT_OLLEH_MARKET_EMBEDDED_PKG_NAME = "com.kt.olleh.storefront";// 스토어 클라이언트 메인 패키지명, 임베디드용
																								// 클라이언트(버전코드가
																								// 50000
																								// 미만인 경우
																								// 클라이언트용 패키지명)
	public static final String LG_UPLUS_STORE_LEGACY_PKG_NAME = "android.lgt.appstore";// LG
																						// U+
																						// Store
																						// 메인
																						// 패키지명,
																						// 노티 수신용
	public static final String LG_UPLUS_STORE_PKG_NAME = "com.lguplus.appstore";// LG
																					// U+
																					// Store
																					// 메인
																					// 패키지명,
																					// 노티
																					// 수신용
	private static final String SK_INSTALLER_PKG_NAME = "com.skt.skaf.Z0000TSEED";
	private static final String LG_INSTALLER_PKG_NAME = "com.lguplus.installer";
	private static final String KT_INSTALLER1_PKG_NAME = "com.kt.om.ktpackageinstaller";
	private static final String KT_INSTALLER2_PKG_NAME = "com.android.ktpackageinstaller";

	// Member variables
	private static AppAssist instance = null;
	private Context mContext = null;

	// -------------------------------------------------------------------
	// @ Initialize
	// -------------------------------------------------------------------
	public static void initialize(Context context) {
		if (instance == null) {
			instance = new AppAssist(context);
		}
	}

	public static AppAssist getInstance() {
		// If initialize() not invoked, return null
		return instance;
	}

	private AppAssist(Context context) {
		mContext = context;
	}

	// ============================================================================
	// 기등록된 App들과 연관된 메소드들
	// ============================================================================

	/**
	 * 요청한 앱을 삭제 수행한다.
	 */
	public void deleteApp(String strPackageName) {
		Trace.Debug("++ AppAssist.deleteApp()");

		Trace.Debug(">> strPackageName = " + strPackageName);

		if (StringUtil.isValid(strPackageName)) {
			Uri packageUri = Uri.fromParts("package", strPackageName, null);
			Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			uninstallIntent.setFlags(0x40000000);
			mContext.startActivity(uninstallIntent);
		}

	}

	/**
	 * 현재 앱이 시스템 앱인지 확인한다.
	 */
	public boolean isSystemApplication() {
		Trace.Debug("++ AppAssist.isSystemApplication()");
		boolean blnResult = false;
		try {
			int nFlags;
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(mContext.getPackageName(), 0);

			ApplicationInfo appInfo = pkgInfo.applicationInfo;

			nFlags = appInfo.flags;

			if ((nFlags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				blnResult = true;
			}

			Trace.Debug("-- AppAssist.isSystemApplication(" + blnResult + ")");
			return blnResult;
		} catch (NameNotFoundException e) {
			Trace.Debug("-- AppAssist.isSystemApplication(" + false + ")");
			return false;
		}
	}

	/**
	 * 지정한 앱이 시스템 앱인지 확인한다.
	 */
	public boolean isSystemApplication(String packageName) {
		Trace.Debug("++ AppAssist.isSystemApplication()");
		boolean blnResult = false;
		try {
			int nFlags;
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);

			ApplicationInfo appInfo = pkgInfo.applicationInfo;

			nFlags = appInfo.flags;

			if ((nFlags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				blnResult = true;
			}

			Trace.Debug("-- AppAssist.isSystemApplication(" + blnResult + ")");
			return blnResult;
		} catch (NameNotFoundException e) {
			Trace.Debug("-- AppAssist.isSystemApplication(" + false + ")");
			return false;
		}
	}

	/**
	 * 디바이스에 설치된 어플리케이션의 패키지 정보를 구한다.(blnActive가 true이면 Disabled상태의 패키지는 제외한다.)
	 */
	public List<PackageInfo> getDevicePackageInstallInfo(boolean blnActive) {
		Trace.Debug("++ AppAssist.getDevicePackageInstallInfo()");

		try {
			PackageManager pm = mContext.getPackageManager();
			List<PackageInfo> appInfo = pm.getInstalledPackages(0);

			if (blnActive) {
				for (int i = appInfo.size() - 1; i >= 0; i--) {
					if (appInfo.get(i).applicationInfo.enabled != true) {
						appInfo.remove(i);
					}
				}
			}

			Trace.Debug("-- AppAssist.getDevicePackageInstallInfo() appInfo.size()=" + appInfo.size());
			return appInfo;
		} catch (Exception e) {
			return new ArrayList<PackageInfo>();
		}

	}

	/**
	 * 특정 패키지정보를 구한다
	 * 
	 * @param strPackageName
	 * @return
	 */
	public PackageInfo getPackageInfo(String strPackageName) {
		Trace.Debug("++ AppAssist.getPackageInfo()" + strPackageName);

		if (strPackageName == null)
			return null;

		PackageInfo packageInfo = null;
		PackageManager packageManager = mContext.getPackageManager();
		try {
			packageInfo = packageManager.getPackageInfo(strPackageName, 0);
		} catch (Exception e) {

		}

		return packageInfo;
	}

	/**
	 * 설치된 Application 인지 체크한다.
	 * 
	 * @param strPackageName
	 *            - check하고자 하는 package 이름
	 * @return true - 이미 설치되어 있는 경우 false - 설치되어 있지 않은 경우
	 */
	public boolean isInstallApp(String strPackageName) {
		Trace.Debug("++ AppAssist.isInstallApp()");
		Trace.Debug(">> strPackageName " + strPackageName);

		try {
			mContext.getPackageManager().getPackageInfo(strPackageName, 0);
		} catch (Exception e) {

			Trace.Debug("-- AppAssist.isInstallApp(" + false + ")");
			return false;
		}

		Trace.Debug("-- AppAssist.isInstallApp(" + true + ")");
		return true;
	}

	/**
	 * Application 설치여부와 상관없이 사용가능 상태인지 체크한다.
	 * 
	 * @param strPackageName
	 *            - check하고자 하는 package 이름
	 * @return true - 사용가능 상태인 경우 false - 사용불가 상태이거나 설치되어 있지 않은 경우
	 */
	public boolean isEnableApp(String strPackageName) {
		Trace.Debug("++ AppAssist.isEnableApp()");
		Trace.Debug(">> strPackageName " + strPackageName);
		boolean isEnableApp = false;
		try {
			isEnableApp = mContext.getPackageManager().getPackageInfo(strPackageName, 0).applicationInfo.enabled;
		} catch (Exception e) {
			Trace.Error("isEnableApp() Error " + e.getMessage());
		}
		return isEnableApp;

	}

	/**
	 * 요청한 intent를 처리할 수 있는 액티비티 중
	 * 해당 패키지명의 액티비티가 포함되어 있는지 확인
	 * @param strPackageName
	 * @param intent
	 * @return
	 */
	public boolean existIntentExcutableActivity(String strPackageName, Intent intent) {
		Trace.Debug("++ AppAssist.existIntentExcutableActivity()");
		Trace.Debug(">> strPackageName " + strPackageName);
		
		if(TextUtils.isEmpty(strPackageName)) {
			return false;
		}
		
		List<ResolveInfo> appList = mContext.getPackageManager().queryIntentActivities(intent, 0);
		
		if(appList == null) {
			return false;
		}
		
		for (ResolveInfo app : appList) {
			if(app.activityInfo != null) {
				if(strPackageName.equalsIgnoreCase(app.activityInfo.packageName)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * 최종 설치 타임을 가져온다.
	 * 
	 * @param packageName
	 * @return
	 */
	@SuppressWarnings("null")
	public long getLastInstallTime(String packageName) {
		Trace.Debug("++ AppAssist.getLastInstallTime(%s)", packageName);
		PackageManager pkgManager = mContext.getPackageManager();
		ApplicationInfo appInfo = null;

		try {
			appInfo = pkgManager.getApplicationInfo(packageName, 0);
		} catch (NameNotFoundException e) {
			Trace.Debug(">> NameNotFoundException: " + e.toString());
			return -1;
		}

		if (appInfo != null) {
			String apkPath = appInfo.sourceDir;
			File application = new File(apkPath);

			return application.lastModified();
		}

		return -1;
	}

	/**
	 * Share Application 에 등록되어 있는지 확인한다.
	 * 
	 * @param strPackageName
	 *            - share Application 으로 등록되어 있는지 확인하고자 하는 어플리케이션의 패키지 명
	 * @return true - 이미 설치되어 있는 경우 false - 설치되어 있지 않은 경우
	 */
	public boolean isSharedInstallApp(String strPackageName) {
		Trace.Debug("++ AppAssist.isSharedInstallApp()");
		Trace.Debug(">> strPackageName " + strPackageName);

		try {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
			shareIntent.setType("text/plain");

			PackageManager pm = mContext.getPackageManager();
			List<ResolveInfo> shareAppList = pm.queryIntentActivities(shareIntent, 0);

			int size = shareAppList.size();
			Trace.Debug(">> shared app list count is " + size);
			for (int i = 0; i < size; i++) {
				String ePackageName = shareAppList.get(i).activityInfo.packageName;

				if (strPackageName.equals(ePackageName)) {
					Trace.Debug("-- AppAssist.isSharedInstallApp(" + true + ")");
					return true;
				}
			}
		} catch (Exception e) {
			Trace.Debug("-- AppAssist.isSharedInstallApp(" + false + ")");
			return false;
		}

		Trace.Debug("-- AppAssist.isSharedInstallApp(" + false + ")");
		return false;
	}

	/**
	 * 클라이언트의 Bell 폴더 이름을 ringtones 로 변경해 준다.
	 */
	public void changeBellFolderName() {
		Trace.Debug("++ AppAssist.changeBellFolderName()");

		String strExtPath;
		String strExtSubPath;

		String strSdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String strChargeSdCard = DeviceWrapper.getInstance().getSdCardName();

		strExtSubPath = strSdCardPath + "/Tstore/Bell";
		strExtPath = strSdCardPath + "/" + strChargeSdCard + "/Tstore/Bell";

		Trace.Debug(">> strExtSubPath : " + strExtSubPath);
		Trace.Debug(">> strExtPath : " + strExtPath);

		File mFile;
		File mFile2;

		// 내부 메모리 카드에 폴더가 있는 경우
		mFile = new File(strExtSubPath);
		if (mFile.exists()) {
			if (mFile.renameTo(new File(strSdCardPath + "/Tstore/ringtones"))) {
				Trace.Debug(">> Rename folder in sub memory : Bell &gt; ringtones");
			} else {
				Trace.Debug(">> Fail to rename Bell folder in sub memory");
			}
		} else {
			Trace.Debug(">> No have Bell folder in sub memory");
		}

		// 외부 메모리 카드에 폴더가 있는 경우
		mFile2 = new File(strExtPath);
		if (mFile2.exists()) {
			if (mFile2.renameTo(new File(strSdCardPath + "/" + strChargeSdCard + "/Tstore/ringtones"))) {
				Trace.Debug(">> Rename folder in external memory : Bell &gt; ringtones");
			} else {
				Trace.Debug(">> Fail to rename Bell folder in external memory");
			}
		} else {
			Trace.Debug(">> No have Bell folder in external memory");
		}
	}

	/**
	 * 현재 앱이 종료 하려고 하는 상태인지 확인한다.
	 * 
	 * @return true - Back key 체크시 종료 상태인 경우 false - 종료 상태가 아닌 경우
	 */
	public boolean isFinishApp() {
		Trace.Debug("++ AppAssist.isFinishApp()");
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);

		if (taskInfo != null && taskInfo.size() > 0) {
			String strBaseActivity = taskInfo.get(0).baseActivity.getClassName();
			String strTopActivity = taskInfo.get(0).topActivity.getClassName();

			Trace.Debug(">> strBaseActivity = " + strBaseActivity);
			Trace.Debug(">> strTopActivity = " + strTopActivity);

			if (strBaseActivity.equals(strTopActivity)) {
				return true;
			}
		}

		Trace.Debug("-- AppAssist.isFinishApp() false");
		return false;
	}

	/**
	 * 현재 앱이 백그라운드 진입상태인지 확인한다.
	 * 
	 * @return true - 백그라운드 상태인 경우 false - 포그라운드 상태인 경우
	 */
	public boolean isBackground() {
		Trace.Debug("++ AppAssist.isBackground()");
		ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity != null && !mContext.getPackageName().equals(topActivity.getPackageName())) {
				Trace.Debug("-- AppAssist.isBackground() true");
				return true;
			}
		}
		Trace.Debug("-- AppAssist.isBackground() false");
		return false;
	}

	/**
	 * 입력파라미터 nValue를 픽셀 단위에서 밀도에 따른 픽셀단위로 환산한다.
	 * 
	 * @param nValue
	 *            pixel 단위의 값
	 * @return 밀도에 따른 픽셀 단위 값
	 */
	public int pixelToDensityPixel(int nValue) {
		Trace.Debug("++ AppAssist.pixelToDensityPixel(nValue " + nValue + ")");

		float fConvertValue = (float) nValue / 1.5f;
		int nDensityPixel = 0;
		nDensityPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				fConvertValue, Resources.getSystem().getDisplayMetrics());

		Trace.Debug("-- fConvertValue = " + fConvertValue);
		Trace.Debug("-- AppAssist.pixelToDensityPixel(" + nDensityPixel + ")");
		return nDensityPixel;
	}

	/**
	 * 사용자의 디바이스에 설치된 app의 packagename을 가져오는 method
	 * 
	 * @param blnOnlyInstall
	 *            : 시스템 앱을 제외할 것인지 설정 true = 제외, false = 포함
	 * @return 패키지名을 담은 ArrayList<String>
	 */
	public ArrayList<String> getInstallAppPackageName(boolean blnOnlyInstall) {
		Trace.Debug("++ AppAssist.getInstallAppPackageName()");

		ArrayList<String> arrayList = new ArrayList<String>();

		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> packageInfo = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);

		int size = packageInfo.size();
		for (int i = 0; i < size; i++) {
			PackageInfo info = packageInfo.get(i);

			if (blnOnlyInstall) {
				if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
					arrayList.add(info.packageName);
				}
			} else {
				arrayList.add(info.packageName);
			}
		}

		Trace.Debug("-- AppAssist.getInstallAppPackageName(" + arrayList.size() + ")");
		return arrayList;
	}

	/**
	 * 해당 앱의 versionCode를 반환
	 * 
	 * @param strPackageName
	 * @return versionCode(-1 이면 미설치 임)
	 */
	public int getInstallAppVersionCode(String strPackageName) {
		Trace.Debug("++ AppAssist.getInstallAppVersionCode()");

		int nVersionCode = -1;
		try {
			PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(strPackageName, 0);
			nVersionCode = packageinfo.versionCode;
		} catch (NameNotFoundException e) {
			Trace.Debug(">> NameNotFoundException: " + e.toString());
			return -1;
		}

		return nVersionCode;
	}

	/**
	 * 해당 앱의 versionName를 반환
	 * 
	 * @param strPackageName
	 * @return versionName(null 이면 미설치 임)
	 */
	public String getInstallAppVersionName(String strPackageName) {
		Trace.Debug("++ AppAssist.getInstallAppVersionCode()");

		String strVersionName = null;

		try {
			PackageInfo packageinfo = mContext.getPackageManager().getPackageInfo(strPackageName, 0);
			strVersionName = packageinfo.versionName;
		} catch (NameNotFoundException e) {
			Trace.Debug(">> NameNotFoundException: " + e.toString());
			return strVersionName;
		}

		return strVersionName;
	}

	/**
	 * 해당 이름의 프로세스가 현재 프로세스인지 확인한다.
	 * 
	 * @param strProcessName
	 * @return true or false
	 */
	public boolean checkProcess(String strProcessName) {
		boolean blnIsCheck = false;
		ActivityManager aManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> listProcessInfo = aManager.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo processInfo : listProcessInfo) {
			if (strProcessName.equals(processInfo.processName)) {
				Trace.Debug(">> Process.myPid() = " + Process.myPid());
				Trace.Debug(">> processInfo.pid = " + processInfo.pid);
				if (Process.myPid() == processInfo.pid) {
					blnIsCheck = true;
					break;
				}
			}
		}

		return blnIsCheck;
	}

	/**
	 * 디바이스에 설치된 application 정보를 조회한다.
	 * 
	 * @return List<PackageInfo>
	 */
	public List<PackageInfo> getInstalledPackages() {
		Trace.Debug("++ AppAssist.getInstalledPackages()");

		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> installedPackageList = pm.getInstalledPackages(0);

		for (int i = installedPackageList.size() - 1; i >= 0; i--) {
			if (installedPackageList.get(i).applicationInfo.enabled != true) {
				installedPackageList.remove(i);
			}
		}

		Trace.Debug("-- AppAssist.getInstalledPackages() installedPackageList.size()=" + installedPackageList.size());
		return installedPackageList;
	}

	/**
	 * 사용자의 디바이스에 설치된 app의 packagename을 가져오는 method
	 * 
	 * @return 패키지名을 담은 ArrayList<String>
	 */
	public ArrayList<String> getInstallAppPackage() {
		Trace.Debug("++ AppAssist.getInstallAppPackage()");

		ArrayList<String> arrayList = new ArrayList<String>();
		PackageManager pm = mContext.getPackageManager();
		List<PackageInfo> appInfo = pm.getInstalledPackages(0);

		for (int i = appInfo.size() - 1; i >= 0; i--) {
			if (appInfo.get(i).applicationInfo.enabled != true) {
				appInfo.remove(i);
			} else {
				arrayList.add(appInfo.get(i).packageName);
			}
		}

		Trace.Debug("-- AppAssist.getInstallAppPackage() appInfo.size()=" + appInfo.size());
		return arrayList;
	}

	/**
	 * 요청한 앱을 실행한다.
	 * 
	 * @param strPackageName
	 * @return 실행 성공시 true
	 */
	public boolean executeApp(String strPackageName) {
		try {
			Intent i = mContext.getPackageManager().getLaunchIntentForPackage(strPackageName);

			i.addCategory(Intent.CATEGORY_LAUNCHER);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(i);
			return true;
		} catch (Exception e) {
			Trace.ErrorUI("e = " + e);
			return false;
		}
	}

	/**
	 * 요청한 앱이 가지고 있는 실행 Intent를 반환
	 * 
	 * @param strPackageName
	 * @return android.content.Intent
	 */
	public Intent getLaunchIntentForPackage(String strPackageName) {
		Intent resultIntent = mContext.getPackageManager().getLaunchIntentForPackage(strPackageName);

		return resultIntent;
	}

	/**
	 * 해당 파일을 미디어 DB에 벨소리(RingtoneManager.TYPE_RINGTONE)로 등록하고 시스템 벨소리로
	 * 설정하는 메소드
	 * 
	 * @param strDownPath
	 * @param strTitle
	 * @param bSetRingTone
	 */
	@SuppressWarnings("deprecation")
	@Deprecated
	public void setRingtone(String strDownPath, String strTitle, boolean bSetRingTone) {
		Trace.Debug("++ AppAssist.setRingtone()");

		Trace.Debug(">> strDownPath = %s", strDownPath);
		Trace.Debug(">> strTitle = %s", strTitle);
		Trace.Debug(">> bBellSetting = %b", bSetRingTone);

		File file = new File(strDownPath);
		if (false == file.exists()) {
			Toast.makeText(mContext, "파일이 존재 하지 않습니다. 벨소리를 재다운로드 하세요.", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			// OS Version이 4.0 이상인 MTK 디바이스인 경우 미디어 스캔이 끝난 뒤 등록된 항목으로 벨소리를 설정한다.
			if (DeviceWrapper.getInstance().getOSVersionCode() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
					&& "MT".equals(DeviceWrapper.getInstance().getVendor())) {
				final Uri uri = Uri.parse("file://" + strDownPath);
				final ContentResolver cr = mContext.getContentResolver();

				// 기본 벨소리로 설정한다.
				if (bSetRingTone) {
					ContentObserver contentObserver = new ContentObserver(new Handler()) {
						@Override
						public void onChange(boolean selfChange) {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException localInterruptedException) {
							}

							String[] strSelect = { uri.getPath() };
							String[] strData = { MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA };
							Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, strData,
									MediaStore.Audio.Media.DATA + "=?", strSelect, null);

							if (cursor != null && cursor.moveToFirst()) {
								do {
									String uriString = cursor.getString(1);
									long id = cursor.getLong(0);

									if (uriString.equals(uri.getPath())) {
										Uri _uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);

										RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, _uri);
										break;
									}
								} while (cursor.moveToNext());
							}

							if (cursor != null) {
								cursor.close();
								cursor = null;
							}

							cr.unregisterContentObserver(this);
							super.onChange(selfChange);
						}
					};

					cr.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
				}

				mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
			} else {
				ContentValues values = new ContentValues();
				values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
				values.put(MediaStore.MediaColumns.TITLE, strTitle);
				values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
				values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
				values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
				values.put(MediaStore.Audio.Media.IS_ALARM, false);
				values.put(MediaStore.Audio.Media.IS_MUSIC, false);

				Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

				mContext.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[] { file.getAbsolutePath() });

				uri = mContext.getContentResolver().insert(uri, values);

				if (bSetRingTone) {
					RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, uri);
				}
			}

		} catch (Exception e) {
			if (bSetRingTone) {
				Toast.makeText(mContext, "벨소리 설정에 실패했습니다.", Toast.LENGTH_SHORT).show();
			}
			return;
		}

		if (bSetRingTone) {
			Toast.makeText(mContext, "기본 벨소리로 설정되었습니다.", Toast.LENGTH_SHORT).show();
		}
		Trace.Debug("-- AppAssist.setRingtone()");
	}

	/**
	 * 미디어 파일을 인식(등록)하는 메소드
	 * 
	 * @param strDownPath
	 * @param strType
	 */
	public void scaningMediaFile(String strDownPath, String strType) {
		Trace.Debug("++ AppAssist.scaningMediaFile()");

		Uri uri = Uri.parse("file://" + strDownPath);

		mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		Trace.Debug("-- AppAssist.scaningMediaFile()");
	}

	/**
	 * 현재 시간을 구하여 날짜 형식만 리턴
	 * @return String 날짜 형식(yyyyMMdd)
	 */
	public String getCurrentDate() {
		Trace.Debug("++ AppAssist.getCurrentDate()");

		String oDate;
		DateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		Date date = new Date();
		oDate = sdf.format(date);

		Trace.Debug(">> oDate:" + oDate);
		return oDate;
	}

	/**
	 * 모바일 번호 검증 :
	 * 
	 * @param strMDN
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean isValidMDN(String strMDN) {
		Trace.Debug("++ AppAssist.isValidMDN()" + strMDN);

		if(strMDN == null) {
			return false;
		}
		else if (strMDN.length() < 10 || strMDN.length() > 11) {
			return false;
		}
		else if (!strMDN.startsWith("010") && !strMDN.startsWith("011") && !strMDN.startsWith("016") && !strMDN.startsWith("017")
				&& !strMDN.startsWith("018") && !strMDN.startsWith("019")) {
			return false;
		}

		return true;
	}

	/**
	 * Email 검증 :
	 * 
	 * @param strValue
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean isValidEmail(String strValue) {
		Trace.Debug("++ AppAssist.isValidEmailString()" + strValue);

		String strExpr = "^[\\w\\-]([\\.\\w\\-])*[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		Pattern p = Pattern.compile(strExpr, Pattern.CASE_INSENSITIVE);

		Matcher m = p.matcher(strValue);

		return m.matches();
	}

	/**
	 * 생년월일 검증 :
	 * 
	 * @param strBirth
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean isValidBirthDay(String strBirth) {
		Trace.Debug("++ AppAssist.isValidBirthDay()");
		Trace.Debug(">> strBirth:" + strBirth);

		if (strBirth == null || strBirth.length() < 0) {
			return false;
		}

		try {
			int currentDate = Integer.parseInt(getCurrentDate());
			int birthDay = Integer.parseInt(strBirth);

			if (birthDay <= currentDate)
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 바로가기 아이콘을 홈화면에 생성한다.
	 * 
	 * @param strPackageName
	 */
	public void addShortCut(String strPackageName) {
		Trace.Debug("++ AppAssist.addShortCut()");
		Trace.Debug(">> strPackageName = " + strPackageName);

		if (StringUtil.isEmpty(strPackageName)) {
			Trace.Debug("-- AppAssist.addShortCut()");
			return;
		}

		if (Build.VERSION.SDK_INT >= 26) {
			Trace.Debug(">> Android 26 or later is not supported.");
			return;
		} else {
			try {
				PackageManager pm = mContext.getPackageManager();

				if (pm.getLaunchIntentForPackage(strPackageName) == null) {
					Trace.Debug("-- AppAssist.addShortCut()");
					return;
				}

				ApplicationInfo appInfo = pm.getApplicationInfo(strPackageName, 0);
				Resources iconRes = pm.getResourcesForApplication(appInfo);
				String strName = iconRes.getResourceName(appInfo.icon);
				String strAppName = pm.getApplicationLabel(appInfo).toString();

				Trace.Debug(">> strPackageName = " + strPackageName);
				Trace.Debug(">> pm = " + pm);
				Trace.Debug(">> appInfo = " + appInfo);
				Trace.Debug(">> iconRes = " + iconRes);
				Trace.Debug(">> strName = " + strName);
				Trace.Debug(">> strAppName = " + strAppName);

				Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				if( Version.isUpperVersion("3.1") ) {
					shortcutIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, pm.getLaunchIntentForPackage(strPackageName));
				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, strAppName);

				Intent.ShortcutIconResource iconResource = new Intent.ShortcutIconResource();
				iconResource.packageName = strPackageName;
				iconResource.resourceName = strName;

				shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
				shortcutIntent.putExtra("duplicate", false);
				mContext.sendBroadcast(shortcutIntent);
			} catch (Exception e) {
				Trace.Error(">> e.msg = " + e.getMessage());
			}
		}
	}

	/**
	 * 문자열에서 숫자만 골라 정수로 반환한다.
	 * 
	 * @param strValue
	 * @return 추출한 숫자(입력이 null이면 0)
	 */
	public int pickNumber(String strValue) {
		Trace.Debug("++ AppAssist.pickNumber(" + strValue + ")");

		if (strValue == null) {
			return 0;
		}

		StringBuilder sbNumber = new StringBuilder();
		int nLength = strValue.length();
		for (int i = 0; i < nLength; i++) {
			char ch = strValue.charAt(i);
			if (Character.isDigit(ch)) {
				sbNumber.append(ch);
			}
		}

		int nResult = Encoding.str2int(sbNumber.toString());
		Trace.Debug("-- AppAssist.pickNumber(" + nResult + ")");
		return nResult;
	}

	/**
	 * 11자리 이하의 숫자로만 이루어진 번호인지 확인한다.
	 * 
	 * @param strMDN
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean isNormalMDNFormat(String strMDN) {
		if (strMDN == null) {
			return false;
		}

		int nLength = strMDN.length();
		if (nLength > 11) {
			return false;
		}

		for (int i = 0; i < nLength; i++) {
			if (!Character.isDigit(strMDN.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	/**
	 * '<', '>', 공백을 HTML 특수문자로 변환한다.
	 * 
	 * @param strValue
	 * @return 변환된 문자열
	 */
	public String toHtmlSpecialChars(String strValue) {
		Trace.Debug("++ AppAssist.toHtmlSpecialChars(" + strValue + ")");

		String strResult = strValue.replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll(" ", "&nbsp;");

		Trace.Debug("-- AppAssist.toHtmlSpecialChars(" + strResult + ")");
		return strResult;
	}

	/**
	 * 비밀번호 길이(6자 이상)를 검증한다.
	 * 
	 * @param strPassword
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean checkPWLength(String strPassword) {
		Trace.Debug("++ AppAssist.checkPWLength()");
		return strPassword.length() >= 6;
	}

	/**
	 * 같은 문자가 3번 이상 연속되는지 검증한다.
	 * 
	 * @param strPassword
	 * @return true: 유효, false: 같은 문자가 3번 이상 연속됨.
	 */
	public boolean checkPWDuplicate(String strPassword) {
		Trace.Debug("++ AppAssist.checkPWDuplicate()");

		int nLength = strPassword.length();
		int nRepeat = 0;
		for (int i = 0; i < nLength; i++) {
			try {
				char ch = strPassword.charAt(i);
				if (i > 0) {
					if (ch == strPassword.charAt(i - 1)) {
						if (++nRepeat >= 2) {
							return false;
						}
					} else {
						nRepeat = 0;
					}
				}
			} catch (Exception e) {
			}
		}

		return true;
	}

	/**
	 * 비밀번호가 숫자와 영문자를 모두 포함하고, 허용된 특수문자 외의 문자가 없는지 검증한다.
	 * 
	 * @param strPassword
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean checkPWContainWord(String strPassword) {
		Trace.Debug("++ AppAssist.checkPWContainWord()");

		int nLength = strPassword.length();
		boolean bHasDigit = false;
		boolean bHasLetter = false;
		for (int i = 0; i < nLength; i++) {
			char ch = strPassword.charAt(i);

			if (ch >= '0' && ch <= '9') {
				bHasDigit = true;
			} else if (ch >= 'a' && ch <= 'z' || ch >= 'A' && ch <= 'Z') {
				bHasLetter = true;
			} else if ((ch < '!' || ch > '/') && (ch < ':' || ch > '@')
					&& (ch < '[' || ch > '`') && (ch < '{' || ch > '~')) {
				return false;
			}
		}

		return bHasDigit && bHasLetter;
	}

	/**
	 * 비밀번호의 연속된 3자리 문자열이 ID에 포함되어 있는지 검증한다.
	 * 
	 * @param strPassword
	 * @param strID
	 * @return true: 유효, false: ID와 겹치는 문자열이 있음.
	 */
	public boolean checkPWandID(String strPassword, String strID) {
		Trace.Debug("++ AppAssist.checkPWandID()");

		int nLength = strPassword.length();
		if (nLength > 2) {
			for (int i = 0; i < nLength - 2; i++) {
				try {
					String strPart = strPassword.substring(i, i + 3);
					if (strID.indexOf(strPart) > 0 || strID.startsWith(strPart)) {
						return false;
					}
				} catch (Exception e) {
					return true;
				}
			}
		}

		return true;
	}

	/**
	 * 1씩 증가하는 연속된 문자가 3자리 이상 있는지 검증한다.
	 * 
	 * @param strPassword
	 * @return true: 유효, false: 연속된 문자가 있음.
	 */
	public boolean checkPWConnectedChar(String strPassword) {
		Trace.Debug("++ AppAssist.checkPWConnectedLetter()");

		int nLength = strPassword.length();
		if (nLength > 2) {
			for (int i = 0; i < nLength - 2; i++) {
				try {
					char ch1 = strPassword.charAt(i);
					char ch2 = strPassword.charAt(i + 1);
					char ch3 = strPassword.charAt(i + 2);
					if (ch2 - ch1 == 1 && ch3 - ch2 == 1) {
						return false;
					}
				} catch (Exception e) {
					return true;
				}
			}
			return true;
		}

		return true;
	}

	/**
	 * 사용 가능한 ID인지 검증한다.(6~50자, 영문 소문자 필수, 숫자와 '-', '_', '.' 허용, 특수문자로 시작 불가)
	 * 
	 * @param strID
	 * @return true: 유효, false: 유효하지 않음.
	 */
	public boolean isAvailableID(String strID) {
		Trace.Debug("++ AppAssist.isAvailableID(" + strID + ")");

		char nCharMinus = "-".charAt(0);
		char nCharUnder = "_".charAt(0);
		char nCharAt = "@".charAt(0);
		char nCharPeriod = ".".charAt(0);

		Trace.Debug(">> nCharMinus:" + (int) nCharMinus);
		Trace.Debug(">> nCharUnder:" + (int) nCharUnder);
		Trace.Debug(">> nCharAt:" + (int) nCharAt);
		Trace.Debug(">> nCharPeriod:" + (int) nCharPeriod);

		int nLength = strID.length();
		if (nLength >= 6 && nLength <= 50) {
			boolean bHasLetter = false;
			for (int i = 0; i < nLength; i++) {
				char nChar = strID.charAt(i);
				Trace.Debug(">> nChar:" + (int) nChar);

				if (nChar < '0' || nChar > '9') {
					if (nChar >= 'a' && nChar <= 'z') {
						bHasLetter = true;
					} else {
						if (nChar != nCharMinus && nChar != nCharUnder && nChar != nCharPeriod) {
							return false;
						}
						if (i == 0) {
							return false;
						}
					}
				}
			}

			if (bHasLetter) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 잠금 정보 파일에서 비밀번호를 읽어 복호화한다.
	 * 
	 * @param strPackageName
	 *            잠금 정보 파일을 가진 패키지명(null이면 기본 패키지)
	 * @return 복호화된 비밀번호, 읽지 못한 경우 null
	 */
	public String readLockInfoFile(String strPackageName) {
		Trace.Debug("++ AppAssist.readLockInfoFile()");

		String strTargetPackage = strPackageName == null ? "com.skt.skaf.OA00050017" : strPackageName;

		try {
			String strLockInfo = FileSystem.readStringWorldReadable(mContext, "lockInfo.txt", strTargetPackage);
			if (strLockInfo != null) {
				String[] arrLockInfo = strLockInfo.split(";");
				if (arrLockInfo.length == 2) {
					return Encoding.decrypt(arrLockInfo[0], getValue());
				}
			}
		} catch (Exception e) {
			Trace.Error(">> e.msg = " + e.getMessage());
		}

		Trace.Debug("-- AppAssist.readLockInfoFile(return = null)");
		return null;
	}

	/**
	 * 잠금 정보 파일의 잠금 설정 여부를 확인한다.
	 * 
	 * @param strPackageName
	 *            잠금 정보 파일을 가진 패키지명(null이면 기본 패키지)
	 * @return true: 잠금 설정, false: 잠금 미설정 또는 읽지 못함
	 */
	public boolean isLockInfo(String strPackageName) {
		Trace.Debug("++ isLockInfo()");

		String strTargetPackage = strPackageName == null ? "com.skt.skaf.OA00050017" : strPackageName;

		try {
			String strLockInfo = FileSystem.readStringWorldReadable(mContext, "lockInfo.txt", strTargetPackage);
			if (strLockInfo != null) {
				String[] arrLockInfo = strLockInfo.split(";");
				if (arrLockInfo.length == 2) {
					String strLock = arrLockInfo[1];
					if (strLock != null && strLock.equals("1")) {
						Trace.Debug("-- AppAssist.readLockInfoFile(return true)");
						return true;
					}
				}
			}
		} catch (Exception e) {
			Trace.Error(">> e.msg = " + e.getMessage());
		}

		Trace.Debug("-- AppAssist.readLockInfoFile(return false)");
		return false;
	}

	/**
	 * 비밀번호를 암호화하여 잠금 설정 여부와 함께 잠금 정보 파일에 기록한다.
	 * 
	 * @param strPassword
	 * @param bLock
	 * @return 기록 성공 여부
	 */
	public boolean writeLockInfoFile(String strPassword, boolean bLock) {
		Trace.Debug("++ AppAssist.writeLockInfoFile()");

		boolean bResult = false;
		try {
			String strLock = bLock ? "1" : "0";
			String strLockInfo = Encoding.encrypt(strPassword, getValue()) + ";" + strLock;
			FileSystem.writeStringWorldReadable(mContext, "lockInfo.txt", strLockInfo);
			Trace.Debug(">> strLockInfo = " + strLockInfo);
			bResult = true;
		} catch (Exception e) {
			Trace.Error(">> it can't write the lock data on a file.");
			e.printStackTrace();
		}

		return bResult;
	}

	/**
	 * SDK Version별로 수행여부가 결정됨
	 * 
	 */
	public void resetBadgeCountCache(String className) {
		updateBadgeCount(-1, className);
	}

	/**
	 * SDK Version별로 수행여부가 결정됨
	 * 
	 */
	public void updateBadgeCount(int count, String className) {
		Intent intent;
		// Samsung
		intent = new Intent("com.sec.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count_package_name", mContext.getPackageName());
		intent.putExtra("badge_count_class_name", className);
		intent.putExtra("badge_count", count);
		if (android.os.Build.VERSION.SDK_INT > 10) {
			intent.setFlags(32);
		}
		mContext.sendBroadcast(intent);

		// LG
		intent.setAction("com.lge.launcher.intent.action.BADGE_COUNT_UPDATE");
		mContext.sendBroadcast(intent);

		// Sony Xperia
		intent.setAction("android.intent.action.BADGE_COUNT_UPDATE");
		mContext.sendBroadcast(intent);

		// Onestore
		Intent oneStorIntent;
		oneStorIntent = new Intent("com.valralio.intent.action.BADGE_COUNT_UPDATE");
		oneStorIntent.putExtra("onestore_badge_count", count);
		if (android.os.Build.VERSION.SDK_INT > 10) {
			oneStorIntent.setFlags(32);
		}
		mContext.sendBroadcast(oneStorIntent);

		// Tstore
		oneStorIntent.setAction("android.intent.action.TSTORE_COUNT_UPDATE");
		oneStorIntent.putExtra("tstore_update_count", count);
		mContext.sendBroadcast(oneStorIntent);
	}
	/**
	 * 설치된 Application Apk의 Resource File Path를 반환한다.
	 * 
	 * @param strPackageName
	 *            check하고자 하는 package 이름
	 * @return String, 설치된 어플리케이션의 Resource File Path
	 * @throws NameNotFoundException 
	 */
	public String getInstalledApkFilePath(String strPackageName) throws NameNotFoundException
	{
		String strResult = mContext.getPackageManager().getPackageInfo( strPackageName, 0 ).applicationInfo.publicSourceDir;
		return strResult;
	}

	/**
	 * 인증된 클라이언트인지(AOM 연동 가능한지) 체크
	 * 
	 * @param strPermission
	 * 
	 */
	public boolean hasPermission(String strPermission) {
		boolean blnHasPermission = false;

		if (mContext.getPackageManager().checkPermission("com.skt.aom.permission.AOM_RECEIVE", getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			blnHasPermission = true;
		}

		return blnHasPermission;
	}

	/*
	 * byte배열을 MD5 변경해 준다.
	 */
	public static String byteToMD5(byte[] buffer) {
		String digest = null;
		try {
			MessageDigest algorithm = MessageDigest.getInstance("MD5");
			algorithm.update(buffer);
			byte[] digestBytes = algorithm.digest();
			digest = convertHashToString(digestBytes);
		} catch (Exception ex) {
			digest = null;
		}
		return digest;
	}

	/*
	 * byte배열을 String으로 변경해 준다.
	 */
	public static String convertHashToString(byte[] md5Bytes) {

		String returnVal = "";
		for (byte element : md5Bytes) {
			returnVal += Integer.toString((element & 0xff) + 0x100, 16).substring(1);
		}

		return returnVal.toUpperCase();
	}
	
	/**
	 * 해당 apk 파일의 설치 가능 여부를 확인한다.
	 * @param strApkPath
	 * @return
	 */
	public boolean checkInstallable(String strApkPath) {
		boolean bInstallable = false;
		
		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(strApkPath, PackageManager.GET_SIGNATURES);

			if (packageInfo != null) {
				bInstallable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bInstallable;
	}
	/**
	 * 현재 패키지의 strings에서 ID에 해당하는 리소스의 문자열 값을 읽어온다.
	 * 
	 * @param resourceId 문자열의 ID
	 * @return ID에 해당하는 문자열
	 */
	public String getStringFromStrings(int resourceId){
		return mContext.getString(resourceId);
		
	}
	/**
	 * 화면 상에 Toast 메시지를 짧은 시간 표시한다.(2 초)
	 * 
	 * @param strMsg
	 *            화면에 표시하고자 하는 메시지
	 */
	public void showToastForTest(String strMsg) {
		Toast.makeText(mContext, strMsg, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Context:getPackageName()의 Wrapping 함수
	 */
	public String getPackageName()
	{
		return mContext.getPackageName();
	}
	//-----------------------------------------------------------------
	// 패키지 서명 얻는 메소드
	//-----------------------------------------------------------------

	/**
	 * 서명 저장형식 SHA1, MD5
	 * */
	public enum SignatureType {
		SHA1, MD5
	}

	/**
	 * 패키지의 서명(Signature)을 얻는다.<br/>
	 * 서명 저장형식은 SHA1이다. 현재 사용하는 기본 형식은 SHA1이다.
	 * 
	 * @param packageName
	 *            설치된 패키지명
	 * 
	 * @return 설치된 패키지의 서명. 설치되지 않은 경우 null.
	 */
	public ArrayList<String> getSignature(String packageName) {
		return getSignature(packageName, SignatureType.SHA1);
	}

	/**
	 * 패키지의 서명(Signature)을 얻는다.
	 * 
	 * @param packageName
	 *            설치된 패키지명
	 * @param signatureType
	 *            서명 저장형식. SignatureType 참고.
	 * 
	 * @return 설치된 패키지의 서명. 설치되지 않은 경우 null.
	 */
	public ArrayList<String> getSignature(String packageName, SignatureType signatureType) {
		String type = SignatureType.SHA1.name();

		if (signatureType != null) type = signatureType.name();

		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;

			ArrayList<String> result = new ArrayList<String>();

			for (Signature signature : signatures) {
				try {
					MessageDigest md = MessageDigest.getInstance(type);
					md.update(signature.toByteArray());

					String md_string = toHexString(md.digest());
					result.add(md_string);
				} catch (NoSuchAlgorithmException ex) {
					Trace.Error("getSignature NotFound Error " + ex.getMessage());
				}
			}

			return result;
		} catch (NameNotFoundException ex) {
			Trace.Error("getSignature NotFound Error " + ex.getMessage());
		}

		return null;
	}

	/**
	 * 패키지 서명(Signature)을 16진수 텍스트로 변경한다.
	 * 
	 * @param src
	 *            16진수 텍스트로 변경하고자 하는 서명
	 * 
	 * @return src 의 16진문자열 텍스트
	 */
	private String toHexString(final byte[] src) {
		StringBuilder builder = new StringBuilder();
		for (byte data : src) {
			builder.append(Integer.toString((data & 0xff) + 0x100, 16).substring(1));
		}

		return builder.toString();

	}
	
	/**
	 * 해당 apk 파일로부터 Label 정보를 얻는다.
	 * @param strFilePath
	 * @return
	 */
	public String getAppLabelByFilePath(String strFilePath) {
		String strAppName = "";
		PackageManager pm = mContext.getPackageManager();
		
		try {
			PackageInfo packageInfo = pm.getPackageArchiveInfo(strFilePath, 0);
			packageInfo.applicationInfo.sourceDir = strFilePath;
			packageInfo.applicationInfo.publicSourceDir = strFilePath;
			
			strAppName = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
		} catch (Exception e) {
			
		}
		
		return strAppName;
	}
	
	/**
	 * pid에 해당하는 실행 중인 프로세스명을 얻는다.
	 * @param pid
	 * @return 프로세스명(없으면 빈 문자열)
	 */
	public String getPackageNameByPid(int pid) {
		
		String strPackageName = "";
		ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> scannedList = manager.getRunningAppProcesses();
		
		for (RunningAppProcessInfo appInfo : scannedList) {
			try {
				if (appInfo.pid == pid) {
					strPackageName = appInfo.processName;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strPackageName;
	}
	
	/**
	 * 스토어 마켓별 패키지명(메인 클라이언트용 패키지명)
	 */
	public enum STORE_MARKET {
		T_STORE, OLLEH_MARKET, UPLUS_STORE
	};

	/**
	 * 해당 앱이 어떤 스토어 마켓에 속해있는지 확인함(클라이언트 패키지명을 인자로 넘겨야 한다.)
	 * 
	 * @param appPkgName
	 * @return
	 */
	public STORE_MARKET getStoreMarket(String appPkgName) {
		return getStoreClientMap().get(appPkgName);
	}
	
	/**
	 * 스토어 클라이언트의 패키지명이 요청한 패키지명과 동일한지 확인(원스토어(올레마켓의 경우 참조) 클라이언트 버전코드가
	 * 50000이상이라 가정)
	 * 
	 * @param packageName
	 * @return
	 */
	public boolean isOneStoreClient(String packageName) {

		int installVersionCode = getInstallAppVersionCode(packageName);

		if (installVersionCode != -1 && installVersionCode >= 50000) {
			return true;
		}

		return false;
	}

	/**
	 * 요청한 패키지영이 '설치되어있는' 메인 클라이언트의 패키지명과 동일한 것인지 확인함
	 * 
	 * @param packageName
	 *            요청 패키지명
	 * @param market
	 *            해당 스토어 마켓을 지정해서 아래 필터링을 하고자 할 경우 넣음(단, 그때는 주어진 market을 해당하는
	 *            클라이언트 패키지명인 경우 필터링이 됨)
	 * @return
	 */
	public boolean isMainStoreClient(String packageName, STORE_MARKET market) {
		String mainStoreClientPkgName = getInstalledMainStoreClientPkgName();
		if (null == market) {
			if (packageName.equalsIgnoreCase(mainStoreClientPkgName)) {
				return true;
			}
		} else {
			STORE_MARKET reqMarket = getStoreMarket(packageName);
			if (reqMarket == market) {
				if (packageName.equalsIgnoreCase(mainStoreClientPkgName)) {
					return true;
				}
			}	
		}

		return false;
	}

	/**
	 * 요청한 패키지영이 '설치되어있는' 메인 클라이언트의 패키지명과 동일한 것인지 확인함
	 * 
	 * @param packageName
	 *            요청 패키지명
	 * @return
	 */
	public boolean isMainStoreClient(String packageName) {

		String mainStoreClientPkgName = getInstalledMainStoreClientPkgName();

		if (!StringUtil.isValid(packageName)) {
			return false;
		} else if (packageName.equalsIgnoreCase(mainStoreClientPkgName)) {
			return true;
		}

		return false;
	}
	
	/**
	 * 현재 디바이스에 설치 되어있는 메인 스토어 클라이언트의 패키지명를 얻어옴.
	 * 시스템 앱으로 설치된 스토어 클라이언트가 있으면 그 패키지명을 우선으로 하고,
	 * 그 외에는 T스토어 클라이언트가 설치된 경우에만 해당 패키지명을 반환한다.
	 * 
	 * @return
	 */
	public String getInstalledMainStoreClientPkgName() {
		ArrayList<String> clientPkgNameArr = new ArrayList<String>();

		Set<String> keySet = getStoreClientMap().keySet();
		for (String clientPkgName : keySet) {
			PackageInfo pakageInfo = getPackageInfo(clientPkgName);
			if (pakageInfo != null) {
				if (isSystemApplication(clientPkgName)) {
					// (OS에 통합된 스토어 마켓 클라이언트 시 해당 클라이언트명을 우선으로 한다.)
					return clientPkgName;
				} else {
					clientPkgNameArr.add(pakageInfo.packageName);
				}
			}
		}

		// 설치된 스토어 클라이언트 중 T스토어 클라이언트 패키지명을 찾는다.
		for (String installedStoreClientFilteredPkg : clientPkgNameArr) {
			if (installedStoreClientFilteredPkg.equalsIgnoreCase(AppAssist.SK_TSTORE_PKG_NAME))
				return installedStoreClientFilteredPkg;
		}

		return null;
	}
	
	/**
	 * 설치된 패키지에 대해 어떤 마켓에서 설치되었는지 판단한다.
	 * 
	 * @param nAppId
	 * @return
	 */
	public STORE_MARKET getInstallerStoreMarket(String nAppId) {
		String appInstalledPkgName = getInstallerPackageName(nAppId);

		return getInstallerClientMap().get(appInstalledPkgName);
	}

	/**
	 * APP 최신버전정보 수신동의수준 Code값을 반환한다.
	 * 
	 * @return Code(0:미설정, 1:수신동의, 2:거부)
	 * 
	 */
	public int getAppVersionInfoAgree() {
		Trace.Debug("++ AppAssist.getAppVersionInfoAgree()");

		int nRtnVal = 0;

		boolean bHasFile = RuntimeConfig.getInstance().hasAgreeUseAppVersion();
		Trace.Debug(">> bHasFile = " + bHasFile);

		if (bHasFile == true) {
			if (RuntimeConfig.getInstance().isAgreeUseAppVersion() == true) {
				nRtnVal = 1;
			} else {
				nRtnVal = 2;
			}
		}

		Trace.Debug("-- AppAssist.getAppVersionInfoAgree(nStatus = %d )", nRtnVal);
		return nRtnVal;
	}

	/**
	 * APP 업데이트 안내 설정값을 설정한다.
	 * 
	 * @param bSetting
	 *            true이면 2, false이면 1로 설정한다.
	 */
	public void setUpdateNoticeSetting(boolean bSetting) {
		Trace.Debug("++ AppAssist.setUpdateNoticeSetting(bSetting = %d )", bSetting);

		String strSetting = "2";

		if (bSetting) {
			strSetting = "2";
		} else {
			strSetting = "1";
		}

		RuntimeConfig.getInstance().setUpdateAlarm(Integer.parseInt(strSetting));

		Trace.Debug("-- AppAssist.setUpdateNoticeSetting()");
	}

	/**
	 * <pre>
	 * 앱 내 <meta-data>정보를 얻어온다.
	 * 예:<meta-data android:name="inapp_key" android:value="xxxxxxxx"/>에 입력한 value값을 얻으려면 아래와 같이 접근한다.
	 * getInAppMetaData("com.inapp.package","inapp_key");
	 * 
	 * @param pkgName
	 *            앱 패키지명
	 * @param symbol
	 *            얻고자하는 항목 key값
	 * @return meta value 값
	 */
	public String getInAppMetaData(String pkgName, String symbol) {
		try {
			android.os.Bundle bundle = mContext.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA).metaData;
			if (bundle != null && bundle.containsKey(symbol)) {

				return String.valueOf(bundle.get(symbol));
			}
		} catch (NameNotFoundException | NullPointerException e) {
		}
		return null;

	}

	// -----------------------------------------------------------------------------------------
	// @ Private methods
	// -----------------------------------------------------------------------------------------

	/**
	 * 스토어 클라이언트별 <클라이언트패키지명, 스토어마켓코드> 데이터를 반환한다.
	 */
	private Map<String, STORE_MARKET> getStoreClientMap() {
		Map<String, STORE_MARKET> hStoreClientMap = new HashMap<String, STORE_MARKET>();
		hStoreClientMap.put(AppAssist.KT_OLLEH_MARKET_EMBEDDED_PKG_NAME, STORE_MARKET.OLLEH_MARKET);
		hStoreClientMap.put(AppAssist.KT_OLLEH_MARKET_INSTALLABLE_PKG_NAME, STORE_MARKET.OLLEH_MARKET);
		hStoreClientMap.put(AppAssist.LG_UPLUS_STORE_LEGACY_PKG_NAME, STORE_MARKET.UPLUS_STORE);
		hStoreClientMap.put(AppAssist.LG_UPLUS_STORE_PKG_NAME, STORE_MARKET.UPLUS_STORE);
		hStoreClientMap.put(AppAssist.SK_TSTORE_PKG_NAME, STORE_MARKET.T_STORE);

		return hStoreClientMap;
	}

	/**
	 * 인스톨러 클라이언트별 <인스톨러패키지명, 스토어마켓코드> 데이터를 반환한다.
	 *
	 * @return
	 */
	private Map<String, STORE_MARKET> getInstallerClientMap() {
		Map<String, STORE_MARKET> hInstallerClientMap = getStoreClientMap(); // 상위 집합 우선 처리
		hInstallerClientMap.put(SK_INSTALLER_PKG_NAME, STORE_MARKET.T_STORE);
		hInstallerClientMap.put(LG_INSTALLER_PKG_NAME, STORE_MARKET.UPLUS_STORE);
		// 올레마켓(KT)-> 클라이언트 버전에 따라 인스톨러가 달라짐
		hInstallerClientMap.put(KT_INSTALLER1_PKG_NAME, STORE_MARKET.OLLEH_MARKET);
		hInstallerClientMap.put(KT_INSTALLER2_PKG_NAME, STORE_MARKET.OLLEH_MARKET);

		return hInstallerClientMap;
	}
	public String getInstallerPackageName(String packageName) {
		return mContext.getPackageManager().getInstallerPackageName(packageName);

	}

	public String getInstallerPackageName() {
		return getInstallerPackageName(mContext.getPackageName());

	}

	/**
	 * 지정된 패키지의 InstallerPackage를 현재 패키지명으로 바꾼다
	 * Android 3.0(11) 이상에서만 사용이 가능한 함수이다.
	 * @param targetPackage InstallerPackage를 변경할 패키지
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setInstallerPackageName(String targetPackage) {
		if(Build.VERSION.SDK_INT >= 11) {
			mContext.getPackageManager().setInstallerPackageName(targetPackage, mContext.getPackageName());
		}
	}
	
	/**
	 * 잠금 정보 암복호화에 사용하는 키 값을 조합한다.
	 * 
	 * @return
	 */
	private static String getValue() {
		String[] values = { getFakeValue3(), DeviceWrapper.getHardReadingValue2(), "4/0/435w59", Trace.getComplexValue4() };
		String[] resultArray = new String[values.length];
		
		for (String str : values) {
			String[] line = str.split("/");
			String value = line[2];
			char[] arr = new char[value.length()];

			for (int i = 0; i < value.length(); i++) {
				arr[(i + Integer.parseInt(line[0])) % value.length()] = value.charAt(i);
			}

			resultArray[Integer.parseInt(line[1])] = new String(arr);
		}

		StringBuilder sb = new StringBuilder();
		for (String str : resultArray) {
			sb.append(str);
		}

		return sb.toString();
	}

	public boolean isInstalledFromGalaxyApps(String packageName) {
		if ("com.sec.android.app.samsungapps".equals(getInstallerPackageName(packageName))) {
			return true;
		}
		return false;
	}
	
	private static String getFakeValue3() {
		return "2/2/tyiety";
	}
}
