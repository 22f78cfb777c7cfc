package click;

import com.valralio.service.ui.common.NetworkImageView;

/**
 * Injector the view component implements for NetworkImageView; cast to by its Hilt base class (GeneratedImageView).
 */
public interface SubscriptionEvents {
    void inject(NetworkImageView view);
}
