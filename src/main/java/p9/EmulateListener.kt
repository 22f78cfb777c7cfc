package p9

import app.config.AppEnvironment

/**
 * The test-environment loader the app runs at start (OneStoreApp.traceManager): EmulateManager on an emulator,
 * TracerLoader on a device (PaymentServiceFactory picks one). Each reads the test-server settings of a brand;
 * EmulateManager names that member initialize, TracerLoader loadForBrand, and each overrides its own name.
 */
interface EmulateListener {
    fun initialize(brandId: String) {
        loadForBrand(brandId)
    }

    fun loadForBrand(brandId: String) {
        initialize(brandId)
    }

    /** Loads the settings of the app's brand (OneStoreApp.onCreate). */
    fun initEmulateChecker() {
        initialize(AppEnvironment.getBrandCode())
    }
}
