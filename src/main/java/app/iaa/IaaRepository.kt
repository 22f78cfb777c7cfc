/*
 * Sends reward-service requests through IaaApi and converts each reply into IaaBaseDto.Response or
 * a TracerException. Every public method builds a request DTO, calls a freshly created API, and
 * hands the reply to parseResponse; IOExceptions are rethrown as TracerException.CauseException,
 * other exceptions pass through.
 */
package app.iaa

import app.endpoints.UrlConfig
import app.errors2.TracerException
import com.google.gson.Gson
import http.HttpClient
import java.io.IOException
import calbenor.service.data.iaa.dto.IaaBaseDto
import calbenor.service.data.iaa.dto.IaaCampaignHistoryDto
import calbenor.service.data.iaa.dto.IaaHashKeyDto
import calbenor.service.data.iaa.dto.IaaRewardDto
import calbenor.service.data.iaa.dto.IaaRewardReserveDto
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import urlmanager.UrlManager

class IaaRepository(
    private val urlManager: UrlManager,
    private val client: HttpClient
) {

    /**
     * Runs at construction, so the converter and timeouts are set on the client before any
     * buildRetrofit call.
     */
    init {
        client.setEnabled(false)
        client.addConverterFactory(GsonConverterFactory.create())
        client.setTimeouts(10, 2, 10, 10)
    }

    /**
     * Builds a new Retrofit and API for every request, so the URL config is read each time.
     */
    private fun createApi(): IaaApi = createRetrofit().create(IaaApi::class.java)

    private fun createRetrofit(): Retrofit {
        val urls = urlManager.getUrlConfig()
        // The config is cast to IdcKoreaUrl; any other config type throws ClassCastException,
        // which the IOException handlers do not wrap.
        val url = (urls as UrlConfig.IdcKoreaUrl).getDmpCertUrl()

        return client.buildRetrofit(url)
    }

    /**
     * 2xx replies return the body cast to IaaBaseDto.Response, or SimpleException if it is null;
     * others raise CodeMessageException with the HTTP code and the error body as a Gson-encoded
     * JSON string, "null" if absent.
     */
    private fun parseResponse(response: Response<*>): IaaBaseDto.Response {
        val code = response.code()

        if (response.isSuccessful) {
            return response.body() as IaaBaseDto.Response?
                ?: throw TracerException.SimpleException("body is null")
        } else {
            throw TracerException.CodeMessageException(
                code,
                Gson().toJson(response.errorBody()?.string())
            )
        }
    }

    suspend fun requestHashKey(userId: String, placementId: String, sign: String): IaaBaseDto.Response {
        try {
            // Fields are mapped as named: userId goes to loginToken, placementId to packageNm,
            // sign to appKey.
            val request = IaaHashKeyDto.Request(
                loginToken = userId,
                packageNm = placementId,
                appKey = sign
            )
            return parseResponse(createApi().requestHashKey(request))
        } catch (e: IOException) {
            throw TracerException.CauseException(e)
        }
    }

    suspend fun requestCampaignHistory(userId: String, campaignKey: String): IaaBaseDto.Response {
        try {
            val request = IaaCampaignHistoryDto.Request(
                loginToken = userId,
                appKey = campaignKey,
            )
            return parseResponse(createApi().requestCampaignHistory(request))
        } catch (e: IOException) {
            throw TracerException.CauseException(e)
        }
    }

    suspend fun reserveReward(
        userId: String,
        placementId: String,
        campaignKey: String,
        rewardData : String,
    ): IaaBaseDto.Response {
        try {
            // Arguments are passed positionally, so their order must match the DTO constructor.
            val request = IaaRewardReserveDto.Request(
                userId,
                placementId,
                campaignKey,
                rewardData
            )
            return parseResponse(createApi().reserveReward(request))
        } catch (e: IOException) {
            throw TracerException.CauseException(e)
        }
    }

    suspend fun requestReward(userId: String, packageName: String, bidId: String): IaaBaseDto.Response {
        try {
            return parseResponse(createApi().requestReward(IaaRewardDto.Request(userId, packageName, bidId)))
        } catch (e: IOException) {
            throw TracerException.CauseException(e)
        }
    }
}
