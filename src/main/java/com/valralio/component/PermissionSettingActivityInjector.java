/*
 * Declares the call that injects a PermissionSettingActivity's members.
 */
package com.valralio.component;

public interface PermissionSettingActivityInjector {
   void injectPermissionSettingActivity(PermissionSettingActivity activity);
}
