package api.retrofit;

import api.service.MessageApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import domain.MessageSender;

public abstract class SessionFactory implements Factory {
    public static MessageSender createSession(RetrofitModule module, MessageApi api) {
        return (MessageSender) Preconditions.checkNotNull(module.createRemoteDataSource(api));
    }
}
