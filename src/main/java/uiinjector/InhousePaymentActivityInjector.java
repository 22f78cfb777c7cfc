package uiinjector;

import app.usecase.PaymentInfoUseCase;
import com.valralio.component.ui.InhousePaymentActivity;

/** Members injector of component.ui.InhousePaymentActivity: the payment pages kept by payment id. */
public final class InhousePaymentActivityInjector {
    private InhousePaymentActivityInjector() {}

    public static void injectPaymentLogUseCase(InhousePaymentActivity instance, PaymentInfoUseCase paymentInfoUseCase) {
        instance.paymentLogUseCase = paymentInfoUseCase;
    }
}
