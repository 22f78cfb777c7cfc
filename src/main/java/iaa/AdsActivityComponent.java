package iaa;

import com.valralio.component.inappads.InAppAdsActivity;

/**
 * Injector the component implements for InAppAdsActivity; cast to by its Hilt base class.
 */
public interface AdsActivityComponent {
    void injectInAppAdsActivity(InAppAdsActivity activity);
}
