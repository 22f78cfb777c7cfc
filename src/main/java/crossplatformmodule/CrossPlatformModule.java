package crossplatformmodule;

import android.content.Context;

import javax.inject.Singleton;

import app.crossplatform.CrossPlatformManagerImpl;
import crossplatform.CrossPlatformProvider;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.qualifiers.ApplicationContext;
import dagger.hilt.components.SingletonComponent;
import provider.AppInfoManager;

/**
 * Gives the application component its CrossPlatformProvider: the PC/app-player login proxy reached through its
 * content provider.
 */
@Module
@InstallIn(SingletonComponent.class)
public class CrossPlatformModule {

    @Provides
    @Singleton
    public CrossPlatformProvider provideCrossPlatformProvider(@ApplicationContext Context context, AppInfoManager appInfoManager) {
        return new CrossPlatformManagerImpl(context);
    }
}
