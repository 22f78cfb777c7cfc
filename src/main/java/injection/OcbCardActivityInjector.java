package injection;

import com.valralio.ocbcard.OcbCardActivity;

/**
 * Injector the component implements for OcbCardActivity; cast to by its Hilt base class.
 */
public interface OcbCardActivityInjector {
    void inject(OcbCardActivity activity);
}
