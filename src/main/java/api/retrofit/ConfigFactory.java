package api.retrofit;

import api.service.MessageApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfigFactory implements Factory {
    public static MessageApi createConfig(RetrofitModule module) {
        return (MessageApi) Preconditions.checkNotNull(module.getService());
    }
}
