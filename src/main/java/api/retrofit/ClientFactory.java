package api.retrofit;

import android.content.Context;

import datasource.DeviceInfoProvider;
import inject.Factory;
import inject.Preconditions;

public abstract class ClientFactory implements Factory {
    public static DeviceInfoProvider createClient(RetrofitModule module, Context context) {
        return (DeviceInfoProvider) Preconditions.checkNotNull(module.createLocalDataSource(context));
    }
}
