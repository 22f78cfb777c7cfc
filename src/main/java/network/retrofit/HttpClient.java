package network.retrofit;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds an HTTP client.
 */
public interface HttpClient {

    /**
     * Adds interceptors.
     */
    void addInterceptors(Interceptor... interceptors);

    /**
     * Converter factories turn request and response bodies to and from objects.
     */
    void addConverterFactory(Converter.Factory factory);

    /**
     * All four timeouts are in seconds.
     */
    void setTimeouts(long connectTimeoutSeconds, long readTimeoutSeconds,
                     long writeTimeoutSeconds, long callTimeoutSeconds);

    /**
     * Whether a request is retried after a connection failure.
     */
    void setRetryOnConnectionFailure(boolean isRetry);

    /**
     * Creates a Retrofit instance for the given base URL.
     */
    Retrofit createRetrofit(String baseUrl);
}
