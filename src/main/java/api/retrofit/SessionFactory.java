package api.retrofit;

import datasource.MessageSender;
import inject.Factory;
import inject.Preconditions;
import network.MessageApi;

public abstract class SessionFactory implements Factory {
    public static MessageSender createSession(RetrofitModule module, MessageApi api) {
        return (MessageSender) Preconditions.checkNotNull(module.createRemoteDataSource(api));
    }
}
