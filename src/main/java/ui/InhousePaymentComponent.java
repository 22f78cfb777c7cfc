package ui;

import com.valralio.component.ui.InhousePaymentActivity;

/**
 * Injector the component implements for InhousePaymentActivity; cast to by its Hilt base class.
 */
public interface InhousePaymentComponent {
    void injectInhousePaymentActivity(InhousePaymentActivity activity);
}
