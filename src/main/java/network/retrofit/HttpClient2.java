/*
 * Declares a factory that builds an OkHttpClient from a retry flag, four timeouts in seconds and a
 * list of interceptors. ClientFactoryDefaults holds a static helper that fills in default values
 * for any arguments a caller leaves out. The helper then forwards the call to the instance's
 * createClient.
 */
package network.retrofit;

import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;

/**
 * Builds an HTTP client.
 */
public interface HttpClient2 {

    /**
     * The six parameters are in the same order as the mask bits in
     * ClientFactoryDefaults.createClient, from bit 0x1 for the retry flag to bit 0x20 for the
     * interceptors.
     */
    OkHttpClient createClient(
            boolean retryOnConnectionFailure,
            long connectTimeoutSeconds,
            long readTimeoutSeconds,
            long writeTimeoutSeconds,
            long callTimeoutSeconds,
            List interceptors
    );

    static abstract class ClientFactoryDefaults {

        /**
         * Resolves each argument from mask before delegating. For example, mask 0x6 gives a 10
         * second connect timeout and a 2 second read timeout and keeps the other arguments as
         * passed. Mask 0x3F ignores every passed value and uses true, 10, 2, 10, 10 and an empty
         * interceptor list.
         */
        public static OkHttpClient createClient(
                HttpClient2 $this,
                boolean retryOnConnectionFailure,
                long connectTimeoutSeconds,
                long readTimeoutSeconds,
                long writeTimeoutSeconds,
                long callTimeoutSeconds,
                List interceptors,
                int mask,
                Object marker
        ) {
            // A non-null marker throws UnsupportedOperationException before any client is built.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createClient");
            }
            // each bit set in mask selects the default value of that parameter
            return $this.createClient(
                    (mask & 0x1) != 0 ? true : retryOnConnectionFailure,
                    (mask & 0x2) != 0 ? 10L : connectTimeoutSeconds,
                    (mask & 0x4) != 0 ? 2L : readTimeoutSeconds,
                    (mask & 0x8) != 0 ? 10L : writeTimeoutSeconds,
                    (mask & 0x10) != 0 ? 10L : callTimeoutSeconds,
                    (mask & 0x20) != 0 ? CollectionsKt.emptyList() : interceptors
            );
        }
    }
}
