package com.valralio.service.ui.common.activity;

import account.AccountProvider;
import app.urlparse.OneStoreUrlFinder;
import app.urlparse.UrlParser;
import app.util.PermissionChecker;
import provider.AppAssistProvider;
import provider.DeviceProvider;
import web.WebUrlGenerator;

/**
 * Sets the injected fields of BaseOssWebActivity (the web screens' members injectors and AppComponent call it):
 * each setter stores its argument in one field.
 */
public final class WebActivityInjector {
    private WebActivityInjector() {
    }

    public static void injectPermissionUtil(BaseOssWebActivity instance, PermissionChecker permissionUtilHilt) {
        instance.permissionUtilHilt = permissionUtilHilt;
    }

    public static void injectOneStoreWebUrlGenerator(BaseOssWebActivity instance, WebUrlGenerator generator) {
        instance.oneStoreWebUrlGenerator = generator;
    }

    public static void injectAssistProvider(BaseOssWebActivity instance, AppAssistProvider assistProvider) {
        instance.assistProvider = assistProvider;
    }

    public static void injectDeviceProvider(BaseOssWebActivity instance, DeviceProvider deviceProvider) {
        instance.deviceProvider = deviceProvider;
    }

    public static void injectAccountProvider(BaseOssWebActivity instance, AccountProvider accountProvider) {
        instance.accountProvider = accountProvider;
    }

    public static void injectUrlFinder(BaseOssWebActivity instance, OneStoreUrlFinder urlFindInOneStoreUseCase) {
        instance.urlFindInOneStoreUseCase = urlFindInOneStoreUseCase;
    }

    public static void injectUrlParser(BaseOssWebActivity instance, UrlParser urlParseUseCase) {
        instance.urlParseUseCase = urlParseUseCase;
    }
}
