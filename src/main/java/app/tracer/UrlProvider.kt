/*
 * Holds the most recent TracerDto and exposes its URLs as read-only properties computed on every
 * read. Values therefore change as soon as setTracerDto is called, and before that they come from
 * a default TracerDto.
 */
package app.tracer

import android.util.Base64
import com.calbenor.common.service.impl.glb.data.TracerDto

class UrlProvider {
    private var tracerDto = TracerDto()

    val sdkTestUrl: String get() = tracerDto.sdkUrlDto.sdkUrlTest

    val sdkUrl2: String get() = tracerDto.sdkUrlDto.sdkUrl

    /**
     * The app log URL is stored Base64-encoded and decoded on each read. Input that is not valid
     * Base64 makes Base64.decode throw IllegalArgumentException.
     */
    val appLogUrl2: String get() = Base64.decode(tracerDto.otherUrlDto.appLogUrl, Base64.DEFAULT).decodeToString()

    val baseUrl2: String get() = tracerDto.baseUrlDto.baseUrl

    val cdnUrl2: String get() = tracerDto.otherUrlDto.cdnUrl

    val dntaUrl2: String get() = tracerDto.otherUrlDto.dntaUrl

    val downloadUrl2: String get() = tracerDto.otherUrlDto.downloadUrl

    val marketingUrl2: String get() = tracerDto.otherUrlDto.marketingUrl

    val imgUrl2: String get() = tracerDto.otherUrlDto.imgUrl

    val marketingUrlAlt: String get() = tracerDto.otherUrlDto.marketingUrl

    val mobileWebUrl2: String get() = tracerDto.otherUrlDto.mobileWebUrl

    val onePayUrl2: String get() = tracerDto.otherUrlDto.onePayUrl

    val openApiUrl2: String get() = tracerDto.otherUrlDto.openApiUrl

    val ppWebUrl2: String get() = tracerDto.otherUrlDto.ppWebUrl

    val pushUrl2: String get() = tracerDto.otherUrlDto.pushUrl

    val autoUpdateUrl2: String get() = tracerDto.otherUrlDto.autoUpdateUrl

    /**
     * A fixed encoded constant, decoded on every read and independent of the stored DTO.
     */
    val encodedDefaultValue: String
        get() = Base64.decode("aHR0cHM6Ly9xYS5vbmVzdG8ucmU=", Base64.NO_PADDING or Base64.NO_WRAP).decodeToString()

    /**
     * Replaces the held DTO, and every getter reflects the new value from then on.
     */
    fun setTracerDto(tracerDto: TracerDto) {
        this.tracerDto = tracerDto
    }
}
