package com.valralio.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.function.Function;

import app.util.PermissionChecker;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;
import provider.DeviceProvider;
import provider.TelephonyProvider;

/**
 * The permission screen other screens start with PermissionSettingActivity.createIntent: it asks for the permissions
 * the intent names and finishes with RESULT_OK once they are granted; a denied required permission brings up the rationale, whose negative answer (the back key) ends with code -207. The test application's component injects the PermissionChecker as AppComponent
 * does (it does not build yet), over a device provider that asks the context for the grant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PermissionSettingActivityTest.PermissionApp.class)
public class PermissionSettingActivityTest {
    private static final String[] PHONE_STATE = {Manifest.permission.READ_PHONE_STATE};

    @Test
    public void grantedPermissionsFinishWithOk() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        Activity activity = launch().get();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deniedRequiredPermissionEndsWithDenialCodeFromTheRationale() {
        PermissionSettingActivity activity = launch().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        activity.onRequestPermissionsResult(0, PHONE_STATE, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isFinishing());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(-207, shadowOf(activity).getResultIntent().getIntExtra("return_code", 0));
    }

    private static ActivityController<PermissionSettingActivity> launch() {
        Intent intent = PermissionSettingActivity.createIntent(PHONE_STATE);
        return Robolectric.buildActivity(PermissionSettingActivity.class, intent).setup();
    }

    /**
     * Test application: its component injects PermissionSettingActivity as AppComponent's activity component does and
     * hands BaseActivity's SIM state listener a telephony provider with a ready SIM.
     */
    public static class PermissionApp extends Application implements GeneratedComponentManager<Object> {
        /** The screen's activity component, reached as Hilt reaches it: singleton -> retained component -> activity component. */
        private final Object screenComponent = Proxy.newProxyInstance(PermissionApp.class.getClassLoader(),
                new Class<?>[]{PermissionSettingActivityInjector.class, ActivityComponent.class, GeneratedComponent.class},
                (proxy, method, args) -> {
                    if (!method.getName().equals("injectPermissionSettingActivity")) throw new UnsupportedOperationException(method.getName());
                    PermissionSettingActivityMembersInjector.setPermissionChecker((PermissionSettingActivity) args[0],
                            new PermissionChecker(answering(DeviceProvider.class, "isPermissionGranted", "hasPermission",
                                    a -> checkSelfPermission((String) a[0]) == PackageManager.PERMISSION_GRANTED)));
                    return null;
                });
        private final Object retainedComponent = Proxy.newProxyInstance(PermissionApp.class.getClassLoader(),
                new Class<?>[]{ActivityRetainedComponent.class, GeneratedComponent.class, ActivityComponentManager.ActivityComponentBuilderEntryPoint.class},
                (proxy, method, args) -> builder(ActivityComponentBuilder.class, screenComponent));
        private final Object component = Proxy.newProxyInstance(PermissionApp.class.getClassLoader(),
                new Class<?>[]{component.AppComponent.class, GeneratedComponent.class,
                        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "retainedComponentBuilder":
                            return builder(ActivityRetainedComponentBuilder.class, retainedComponent);
                        case "telephonyProvider":
                            return answering(TelephonyProvider.class, "getSimState", "getSimState", a -> TelephonyManager.SIM_STATE_READY);
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });

        @Override
        public Object generatedComponent() {
            return component;
        }
    }

    /** A Hilt component builder: its setters return itself, build() the given component. */
    public static <T> T builder(Class<T> type, Object built) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> method.getName().equals("build") ? built : proxy));
    }

    /** A provider whose two named members (the interface's name and its default's) answer; nothing else is asked here. */
    static <T> T answering(Class<T> type, String name, String otherName, Function<Object[], Object> answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals(name) || method.getName().equals(otherName)) return answer.apply(args);
            throw new UnsupportedOperationException(method.getName());
        }));
    }
}
