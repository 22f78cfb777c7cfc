package calbenor.service.data.ccs

import com.valralio.service.core.exceptions.common.OneStoreException

import calbenor.service.data.ccs.dto.CcsBaseDto

/**
 * Maps a CCS response of type T to the OneStoreException subtype R.
 */
interface TranslateOneStoreException<T: CcsBaseDto.Response, R: OneStoreException> {

    fun translate(response: T) : R
}
