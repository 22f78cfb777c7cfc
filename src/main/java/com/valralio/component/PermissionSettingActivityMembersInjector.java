/*
 * Assigns the injected PermissionChecker directly to the activity's package-visible field, without
 * checks.
 */
package com.valralio.component;

import dagger.MembersInjector;

import app.util.PermissionChecker;

public abstract class PermissionSettingActivityMembersInjector implements MembersInjector {
   public static void setPermissionChecker(PermissionSettingActivity activity, PermissionChecker permissionChecker) {
      activity.permissionChecker = permissionChecker;
   }
}
