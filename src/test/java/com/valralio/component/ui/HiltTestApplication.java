package com.valralio.component.ui;

import android.app.Application;

import java.lang.reflect.Proxy;
import java.util.function.Consumer;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Test application for the PAY screens on their Hilt_ bases: its component answers the Hilt builders
 * (retained component, activity component) with itself and hands every inject...(activity) call to
 * {@link #injector}, which the test sets to give the screen its members (the app's AppComponent does
 * that in the app). The component also implements the screens' injector interfaces given to it.
 */
public class HiltTestApplication extends Application implements GeneratedComponentManager<Object> {

    /** Receives the screen that asks to be injected. */
    public static Consumer<Object> injector = activity -> { };

    /** The screens' injector interfaces (ui.InhousePaymentComponent ...) the component implements. */
    public static Class<?>[] injectorInterfaces = new Class<?>[0];

    private Object component;

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Class<?> retainedEntryPoint;
            try {
                // public interface nested in a package-private class of Hilt
                retainedEntryPoint = Class.forName("dagger.hilt.android.internal.managers."
                        + "ActivityRetainedComponentManager$ActivityRetainedComponentBuilderEntryPoint");
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Class<?>[] hilt = {
                    retainedEntryPoint,
                    ActivityRetainedComponentBuilder.class,
                    ActivityRetainedComponent.class,
                    ActivityComponentManager.ActivityComponentBuilderEntryPoint.class,
                    ActivityComponentBuilder.class,
                    ActivityComponent.class,
            };
            Class<?>[] all = new Class<?>[hilt.length + injectorInterfaces.length];
            System.arraycopy(hilt, 0, all, 0, hilt.length);
            System.arraycopy(injectorInterfaces, 0, all, hilt.length, injectorInterfaces.length);
            component = Proxy.newProxyInstance(getClassLoader(), all, (proxy, method, args) -> {
                String name = method.getName();
                if (name.startsWith("inject") && args != null && args.length == 1) {
                    injector.accept(args[0]);
                    return null;
                }
                if (name.equals("hashCode")) return System.identityHashCode(proxy);
                if (name.equals("equals")) return proxy == args[0];
                if (name.equals("toString")) return "HiltTestApplication.component";
                // builders and entry points: the component itself
                return method.getReturnType().isInstance(proxy) ? proxy : null;
            });
        }
        return component;
    }
}
