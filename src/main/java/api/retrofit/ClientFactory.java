package api.retrofit;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import domain.DeviceInfoProvider;

public abstract class ClientFactory implements Factory {
    public static DeviceInfoProvider createClient(RetrofitModule module, Context context) {
        return (DeviceInfoProvider) Preconditions.checkNotNull(module.createLocalDataSource(context));
    }
}
