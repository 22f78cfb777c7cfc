package uiinjector;

import com.valralio.component.ui.CommandActivity;
import com.valralio.ipc.iap.usecase.iap.InAppQueryV16UseCase;

import provider.SettingsProvider;
import provider.TelephonyProvider;

/** Members injector of component.ui.CommandActivity. */
public final class CommandActivityInjector {
    private CommandActivityInjector() {}

    public static void injectTelephonyProvider(CommandActivity instance, TelephonyProvider telephonyProvider) {
        instance.telephonyProvider = telephonyProvider;
    }

    public static void injectSettingsProvider(CommandActivity instance, SettingsProvider settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    public static void injectInAppQueryUseCase(CommandActivity instance, InAppQueryV16UseCase inAppQueryUseCase) {
        instance.inAppQueryUseCase = inAppQueryUseCase;
    }
}
