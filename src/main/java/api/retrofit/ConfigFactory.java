package api.retrofit;

import inject.Factory;
import inject.Preconditions;
import network.MessageApi;

public abstract class ConfigFactory implements Factory {
    public static MessageApi createConfig(RetrofitModule module) {
        return (MessageApi) Preconditions.checkNotNull(module.getService());
    }
}
