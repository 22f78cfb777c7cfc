package ui;

import com.valralio.component.ui.PayActivity;

/**
 * Injector the component implements for PayActivity; cast to by its Hilt base class.
 */
public interface PayComponent {
    void injectPayActivity(PayActivity activity);
}
