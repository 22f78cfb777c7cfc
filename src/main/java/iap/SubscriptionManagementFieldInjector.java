/*
 * Three static setters write injected objects directly into the activity's public fields, one
 * field each, so the activity's accountProvider, assistProvider and permissionUtilHilt get filled;
 * they can run in any order and none checks for null.
 */
package iap;

import com.valralio.component.inapppurchase.SubscriptionManagementActivity;

import account.AccountProvider;

import app.util.PermissionChecker;

import provider.AppAssistProvider;

import dagger.MembersInjector;

public abstract class SubscriptionManagementFieldInjector implements MembersInjector {
    public static void setPurchaseHelper(SubscriptionManagementActivity activity, AccountProvider accountProvider) {
        activity.accountProvider = accountProvider;
    }

    public static void setProductHelper(SubscriptionManagementActivity activity, AppAssistProvider assistProvider) {
        activity.assistProvider = assistProvider;
    }

    public static void setResultHandler(SubscriptionManagementActivity activity, PermissionChecker permissionChecker) {
        activity.permissionUtilHilt = permissionChecker;
    }
}
