package crossplatformmodule;

import android.content.Context;

import crossplatform.CrossPlatformProvider;
import dagger.internal.Preconditions;
import provider.AppInfoManager;

/**
 * Provides the CrossPlatformProvider of a CrossPlatformModule.
 */
public final class ProvideCrossPlatformProviderFactory {
    private ProvideCrossPlatformProviderFactory() {
    }

    public static CrossPlatformProvider provide(CrossPlatformModule instance, Context context, AppInfoManager appInfoManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideCrossPlatformProvider(context, appInfoManager));
    }
}
