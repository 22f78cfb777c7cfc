package com.skplanet.cheshirecat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class PermissionUtil {

    public interface RequestPermission {
        void request();
    }

    public static final String READ_PRIVILEGED_PHONE_STATE = "android.permission.READ_PRIVILEGED_PHONE_STATE";

    /**
     * 특정 퍼미션을 가지고 있는지 확인을 한다.
     *
     * @param context          - 기준이 되는 context
     * @param permissionString - 확인할 퍼미션 String 값
     */
    public static boolean verifyPermission(Context context, String permissionString) {
        return ContextCompat.checkSelfPermission(context, permissionString) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 퍼미션 세트에서 현재 어플리케이션에게 허용되지 않은 퍼미션들만 반환한다.
     *
     * @param context         - 기준이 되는 context
     * @param permissionArray - 확인이 필요한 퍼미션 set
     * @return 허용되지 않은 퍼미션 리스트, 없으면 null
     */
    @Deprecated
    public static ArrayList<String> getNotGrantedPermissions(Context context, String[] permissionArray) {

        ArrayList<String> notGrantedPermissions = new ArrayList<String>();

        for (String perm : permissionArray) {
            if (!verifyPermission(context, perm)) {
                notGrantedPermissions.add(perm);
            }
        }

        if (notGrantedPermissions.size() == 0) return null;

        return notGrantedPermissions;
    }

    /**
     * Determines if all the permissions are granted
     *
     * @param context
     * @param permissionArray - 확인이 필요한 퍼미션 set
     * @return all permission granted
     */
    @Deprecated
    public static boolean hasAllPermssions(final Context context, final String[] permissionArray) {

        for (String perm : permissionArray) {
            if (!PermissionUtil.verifyPermission(context, perm)) {
                return false;
            }
        }

        return true;
    }

    /**
     * <pre>
     * 필요한 권한 중 허용되지 않은 권한들을 배열로 반환한다.
     * </pre>
     *
     * @return : 허용되지 않은 권한 배열
     */
    public static String[] checkDeniedPermissions(Context context, String... requiredPermissions) {
        if (requiredPermissions == null || requiredPermissions.length <= 0)
            return new String[]{}; // * never null
        return checkDeniedPermissions(context, new ArrayList<String>(Arrays.asList(requiredPermissions)));
    }

    public static String[] checkDeniedPermissions(Context context, ArrayList<String> requiredPermissions) {
        ArrayList<String> noGrantPermissions = new ArrayList<String>();
        if (requiredPermissions != null && requiredPermissions.size() > 0) {
            for (String perm : requiredPermissions) {
                if (!PermissionUtil.verifyPermission(context, perm)) {
                    noGrantPermissions.add(perm);
                }
            }
            return noGrantPermissions.toArray(new String[]{});
        } else
            return new String[]{}; // * never null
    }


    private static boolean isOverAndroidOs11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }


    /**
     * <pre>
     * permission check: READ_PHONE_STATE, AND READ_PHONE_NUMBERS(android os 11 이상부터)
     * Android 10 이상에서 READ_PRIVILEGED_PHONE_STATE가 있으면 통과
     * </pre>
     *
     * @return : have all necessary permissions
     */
    public static boolean verifyReadPhoneStatePermission(Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && verifyPermission(ctx,
                PermissionUtil.READ_PRIVILEGED_PHONE_STATE))
            return true;

        if (!isOverAndroidOs11()) {
            return verifyPermission(ctx, Manifest.permission.READ_PHONE_STATE);

        } // ended android os level api is under Android 11
        else {
            if (!verifyPermission(ctx, Manifest.permission.READ_PHONE_STATE))
                return false;
            else if (!verifyPermission(ctx, Manifest.permission.READ_PHONE_NUMBERS))
                return false;
            else
                return true;

        } // ended android os level api is over Android 11
    }


    /**
     * 퍼미션과 요청 객체를 순서대로 짝지은 map을 만든다.
     *
     * @param requiredPermissions
     * @param requestList
     * @return 개수가 다르면 null
     */
    public static ArrayMap makeRequestList(String[] requiredPermissions, ArrayList<? extends RequestPermission> requestList) {

        if (requiredPermissions.length != requestList.size())
            return null;

        ArrayMap<String, RequestPermission> requestMap = new ArrayMap<>();

        for (int permIdx = 0; permIdx < requiredPermissions.length; ++permIdx) {
            requestMap.put(requiredPermissions[permIdx], requestList.get(permIdx));
        }
        return requestMap;
    }
}
