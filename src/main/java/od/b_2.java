package od;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Holder of the entry point to the singleton graph's server settings and member bindings.
 */
public final class b_2 {
    private b_2() {
    }

    @EntryPoint
    @InstallIn(SingletonComponent.class)
    public interface a_2 {
        web.WebUrlGenerator serverConfig();

        platformusecase.PlatformLoginUseCase platformLoginUseCase();

        repository.MdnRepository mdnRepository();
    }
}
