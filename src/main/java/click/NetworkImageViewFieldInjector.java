/*
 * Static helper that writes the given module straight into the view's ossGlideModule field, which
 * therefore must be public.
 */
package click;

import com.valralio.service.glide.OssGlideModule;
import com.valralio.service.ui.common.NetworkImageView;

import dagger.MembersInjector;

public abstract class NetworkImageViewFieldInjector implements MembersInjector {
    public static void setGlideModule(NetworkImageView view, OssGlideModule glideModule) {
        view.ossGlideModule = glideModule;
    }
}
