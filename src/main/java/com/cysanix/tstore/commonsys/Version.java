/*
 * Compares version numbers and reads the version of installed packages. The string comparisons
 * split on dots and compare only the first two numeric parts, major first and then minor, each
 * with a strict greater-than, so equal versions give false. Package lookups go through the
 * Context's PackageManager and turn a missing package into a fallback value instead of an
 * exception. One overload compares the OS version reported by DeviceWrapper against a given
 * version.
 */
package com.cysanix.tstore.commonsys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cysanix.tstore.assist.DeviceWrapper;
import com.cysanix.tstore.assist.Trace;

public class Version
{
	/**
	 * True only when the new value is strictly greater, so 10 against 10 returns false.
	 */
	public static boolean isUpperVersion(int nOldVersion, int nNewVersion)
	{
		Trace.Debug("++ Version.isUpperVersion()");
		
		if(nOldVersion < nNewVersion)
		{
			Trace.Debug("-- Version.isUpperVersion(true)");
			return true;
		}
		
		Trace.Debug("-- Version.isUpperVersion(false)");
		return false;
	}
	
	/**
	 * 신규 업데이트 버전 체크
	 * @param strInstalledAppVersion
	 * @param strNewAppVersion
	 * @return true(새로운 버전이 있습니다.)
	 */
	public static boolean isUpperVersion(String strInstalledAppVersion, String strNewAppVersion)
	{
		Trace.Debug("++ Version.isUpperVersion()");
		Trace.Debug(">> strInstalledAppVersion : " + strInstalledAppVersion);
		Trace.Debug(">> strNewAppVersion : " + strNewAppVersion);
		
		// The regex [.] matches a literal dot; a bare "." would match every character and leave no
		// parts. Each string needs at least two numeric parts, or the index [1] throws
		// ArrayIndexOutOfBoundsException, and a non-numeric part makes parseInt throw
		// NumberFormatException.
		String[] arrVersionOld2N = strInstalledAppVersion.split("[.]");
		String[] arrVersionNew2N = strNewAppVersion.split("[.]");
		
		int nInstalledFront = Integer.parseInt(arrVersionOld2N[0]);
		int nInstalledRear = Integer.parseInt(arrVersionOld2N[1]);
		
		Trace.Debug(">> nInstalledFront = " + nInstalledFront);
		Trace.Debug(">> nInstalledRear = " + nInstalledRear);
		
		int nNewFront = Integer.parseInt(arrVersionNew2N[0]);
		int nNewRear = Integer.parseInt(arrVersionNew2N[1]);
		
		Trace.Debug(">> nNewFront = " + nNewFront);
		Trace.Debug(">> nNewRear = " + nNewRear);
		
		boolean bIsUpper = false;
		
		// 새 버전 값이 높은 경우
		if(nNewFront > nInstalledFront || (nNewFront == nInstalledFront && nNewRear > nInstalledRear))
		{
			bIsUpper = true;
		}
		
		Trace.Debug("-- Version.compareVersion(" + bIsUpper + ")");
		return bIsUpper;
	}

	/**
	 * 현재 어플리케이션 버전 획득
	 * 
	 * @param context
	 * @param strPackageName
	 * @return 어플리케이션 버전 or ""
	 */
	public static String getApplicationVersion(Context context, String strPackageName)
	{
		Trace.Debug("++ Version.getApplicationVersion()");
		Trace.Debug(">> strPackageName " + strPackageName);

		// Stays empty when the package is not found, so callers receive "" instead of an
		// exception.
		String strAppVersion = "";

		try
		{
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(strPackageName, 0);

			strAppVersion = packInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		Trace.Debug("-- SysUtility.getApplicationVersion(" + strAppVersion + ")");
		return strAppVersion;
	}

	/**
	 * 현재 어플리케이션 버전 코드 획득
	 * 
	 * @param context
	 * @param strPackageName
	 * @return 어플리케이션 버전 코드 int 형
	 */
	public static int getApplicationVersionCode(Context context, String strPackageName)
	{
		Trace.Debug("++ Version.getApplicationVersionCode()");
		Trace.Debug(">> strPackageName " + strPackageName);

		// Remains -1 when the package lookup fails, which callers can read as the not-installed
		// result.
		int nVersionCode = -1;

		try
		{
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(strPackageName, 0);

			nVersionCode = packInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}

		Trace.Debug("-- Version.getApplicationVersionCode(" + nVersionCode + ")");
		return nVersionCode;
	}

	/**
	 * 현재 어플리케이션 버전 코드 획득(string 형 리턴)
	 * 
	 * @param context
	 * @param strPackageName
	 * @return 어플리케이션 버전 코드 string 형
	 */
	public static String getStringVersionCode(Context context, String strPackageName)
	{
		Trace.Debug("++ Version.getStringVersionCode()");
		Trace.Debug(">> strPackageName " + strPackageName);

		int nVersionCode = -1;

		// NameNotFoundException is caught before the general Exception handler because it is a
		// subclass, and the reverse order would not compile. A missing package returns
		// "uninstalled" and any other failure returns "unknown"; neither path reaches the exit
		// trace.
		try
		{
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(strPackageName, 0);

			nVersionCode = packInfo.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "uninstalled";
		} catch (Exception e) 
        {
        	return "unknown";
        }
		
		// A reported version code of -1 cannot be told apart from the initial value here, so it is
		// also returned as "unknown".
		if(nVersionCode == -1)
			return "unknown";

		Trace.Debug("-- Version.getStringVersionCode(" + nVersionCode + ")");
		return String.valueOf(nVersionCode);
	}
	
	/**
	 * OS 버전이 비교 버전보다 높은지 체크
	 * 
	 * @param strCompareVersion
	 * @return OS 버전이 더 높으면 true
	 */
	public static boolean isUpperVersion(String strCompareVersion)
	{
		Trace.Debug("++ Version.isUpperVersion()");
		Trace.Debug(">> strCompareVersion=" + strCompareVersion);
		
		// Device String미설정시 에러
		String strOSVersion = DeviceWrapper.getInstance().getOSVersion();
		// A null from DeviceWrapper or a null argument gives false instead of an exception.
		if(strOSVersion == null || strCompareVersion == null)
		{
			Trace.Debug("-- Version.isUpperVersion(false)");
			return false;
		}
		
		Trace.Debug(">> strOSVersion=" + strOSVersion);
		
		// Only the first dot splits each string, so everything after it becomes the minor part.
		// "4.4" parses, but "4.0.3" leaves "0.3", which Integer.valueOf rejects with
		// NumberFormatException. A string without a dot, such as "5", returns false.
		int nTargetIndex = strOSVersion.indexOf('.');
		int nCompareIndex = strCompareVersion.indexOf('.');
		

		// index 설정 에러
		if(nCompareIndex <= -1 || nTargetIndex <= -1)
		{
			Trace.Debug("-- Version.isUpperVersion(false)");
			return false;
		}
		
		
		int nOSFront = Integer.valueOf(strOSVersion.substring(0, nTargetIndex));
		int nOSRear = Integer.valueOf(strOSVersion.substring(nTargetIndex + 1, strOSVersion.length()));
		
		Trace.Debug(">> nOSFront=" + nOSFront);
		Trace.Debug(">> nOSRear=" + nOSRear);
		
		int nCompareFront = Integer.valueOf(strCompareVersion.substring(0, nCompareIndex));
		int nCompareRear = Integer.valueOf(strCompareVersion.substring(nCompareIndex + 1, strCompareVersion.length()));
		
		Trace.Debug(">> nCompareFront=" + nCompareFront);
		Trace.Debug(">> nCompareRear=" + nCompareRear);
		
		// OS "4.4" against "4.3" has equal fronts and 4 > 3, so it returns true. "4.3" against
		// "4.3" falls through to false.
		if(nOSFront > nCompareFront)
		{
			Trace.Debug("-- Version.isUpperVersion(true)");
			return true;
		}
		else if(nOSFront == nCompareFront && nOSRear > nCompareRear)
		{
			Trace.Debug("-- Version.isUpperVersion(true)");
			return true;
		}
		
		Trace.Debug("-- Version.isUpperVersion(false)");
		return false;
	}

	/**
	 * 업데이트 버전체크
	 * 
	 * @param strOldVersion
	 * @param strNewVersion
	 * @return 새 버전이 더 높으면 true
	 */
	public static boolean isNeedUpdate(String strOldVersion, String strNewVersion)
	{
		// Applies the same two-part rule as isUpperVersion(String, String), with the older version
		// first. Old "2.0" against new "1.9" gives false since 2 > 1, and old "2.0" against new
		// "2.1" gives true. Strings with fewer than two dotted parts throw.
		Trace.Debug(">> EPSeedManager::isInstallableSeed()");
		Trace.Debug("++ strOldVersion=" + strOldVersion);
		Trace.Debug("++ strNewVersion=" + strNewVersion);

		String[] arrVersionOld2N = strOldVersion.split("[.]");

		int nOldFront = Integer.valueOf(arrVersionOld2N[0]);
		int nOldRear = Integer.valueOf(arrVersionOld2N[1]);
		
		Trace.Debug("++ nOldFront=" + nOldFront);
		Trace.Debug("++ nOldRear=" + nOldRear);

		String[] arrVersionNew2N = strNewVersion.split("[.]");
		int nNewFront = Integer.valueOf(arrVersionNew2N[0]);
		int nNewRear = Integer.valueOf(arrVersionNew2N[1]);
		
		Trace.Debug("++ nNewFront=" + nNewFront);
		Trace.Debug("++ nNewRear=" + nNewRear);

		if (nOldFront < nNewFront)
		{
			Trace.Debug("-- return( true )");
			return true;
		}
		else if (nOldFront == nNewFront && nOldRear < nNewRear)
		{
			Trace.Debug("-- return( true )");
			return true;
		}
		
		Trace.Debug("-- return( false )");
		return false;
	}
}
