/*
 * Declares one inject method taking a NetworkImageView.
 */
package click;

import com.valralio.service.ui.common.NetworkImageView;

public interface NetworkImageViewInjector {
    void inject(NetworkImageView view);
}
