/*
 * Static helpers that test runtime permissions through ContextCompat.checkSelfPermission and
 * collect the ones not granted. Every check goes through verifyPermission.
 * verifyReadPhoneStatePermission combines several checks by API level to decide whether phone
 * state can be read.
 */
package com.valralio.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("deprecation")
public abstract class PermissionUtil
{

	/**
	 * API level 30 is Android 11.
	 */
	static public boolean isOverAndroidOs11()
	{
		return Build.VERSION.SDK_INT >= 30;
	}

    @Deprecated
    public static boolean hasAllPermssions(Context context, String[] perms)
    {
        for(String perm : perms) {
            if (!verifyPermission(context, perm)) {
                return false;
            }
        }
        return true;
    }

    @Deprecated
    public static ArrayList<String> getNotGrantedPermissions(Context context, String[] perms)
    {
        ArrayList<String> notGrant = new ArrayList<String>();
        for(String perm : perms) {
            if (!verifyPermission(context, perm)) {
            	notGrant.add(perm);
            }
        }
        // Returns null, not an empty list, when every permission is granted, so callers must
        // null-check. checkDeniedPermissions returns an empty array in that case instead.
        return notGrant.size() == 0 ? null : notGrant;
    }

    public static boolean verifyPermission(Context context, String permission)
    {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface RequestPermission {
    	void request();
    }

    public static String[] checkDeniedPermissions(Context context, String... permissions) {
        // A null or empty varargs call yields an empty array without touching the context.
        if (permissions == null || permissions.length <= 0)
            return new String[0];
        return checkDeniedPermissions(context, new ArrayList<String>(Arrays.asList(permissions)));
    }

    public static String[] checkDeniedPermissions(Context context, ArrayList<String> permissions) {

        ArrayList<String> deniedPermissions = new ArrayList<String>();

        if (permissions == null || permissions.size() <= 0)
            return new String[0];

        for (String perm : permissions) {
            if (!verifyPermission(context, perm))
                deniedPermissions.add(perm);
        }
        // Denied permissions keep their input order. For example, with CAMERA granted and
        // RECORD_AUDIO denied, the result holds only RECORD_AUDIO.
        return deniedPermissions.toArray(new String[0]);
    }

	public static final String READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE";
	

    /**
     * The check runs in three stages. On API 29 (Q) and above, a granted
     * READ_PRIVILEGED_PHONE_STATE is enough on its own. Below API 30, the answer is
     * READ_PHONE_STATE alone. From API 30, both READ_PHONE_NUMBERS and READ_PHONE_STATE are
     * needed, so an API 31 device holding only READ_PHONE_STATE returns false.
     */
    public static boolean verifyReadPhoneStatePermission(Context context) {

		//첫번째 step
		//android 글로벌 정책을 적용한 privacy 정책으로 인한 권한 문제 
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && verifyPermission(context, READ_PRIVILEGED_PHONE_STATE)) {
			//PrivilegedPermission 지원하는 단말이면 해당 권한을 우선시 해야 한다.
            return true;
        }

		//두번째 step
		//android os 11부터 추가 정책에 따른 권한 문제
		if(!isOverAndroidOs11()){
			return verifyPermission(context, Manifest.permission.READ_PHONE_STATE);
		}

		// Either permission missing gives false; only both granted reach the true below.
		if (!verifyPermission(context, Manifest.permission.READ_PHONE_NUMBERS) || !verifyPermission(context,Manifest.permission.READ_PHONE_STATE)) {
			return false;
		}
		
		return true;
    }
}
