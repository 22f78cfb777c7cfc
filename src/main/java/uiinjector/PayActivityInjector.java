package uiinjector;

import com.valralio.component.ui.PayActivity;
import com.valralio.ipc.iap.usecase.iap.InAppPurchaseV16SelfTestUseCase;

import crossplatform.CrossPlatformProvider;
import payusecase.PayResultUseCase;
import provider.DeviceProvider;

/** Members injector of component.ui.PayActivity. */
public final class PayActivityInjector {
    private PayActivityInjector() {}

    public static void injectCrossPlatformProvider(PayActivity instance, CrossPlatformProvider crossPlatformProvider) {
        instance.crossPlatformProvider = crossPlatformProvider;
    }

    public static void injectDeviceProvider(PayActivity instance, DeviceProvider deviceProvider) {
        instance.deviceProvider = deviceProvider;
    }

    public static void injectPayResultUseCase(PayActivity instance, PayResultUseCase payResultUseCase) {
        instance.payResultUseCase = payResultUseCase;
    }

    public static void injectSelfTestUseCase(PayActivity instance, InAppPurchaseV16SelfTestUseCase selfTestUseCase) {
        instance.selfTestUseCase = selfTestUseCase;
    }
}
