package calbenor.service.data.ccs

import com.valralio.service.core.exceptions.common.OneStoreException

import calbenor.service.data.ccs.dto.CcsBaseDto

/**
 * Maps a CCS response to its OneStoreException, or null for no error.
 */
interface TranslateOneStoreException {

    fun translate(response: CcsBaseDto.Response) : OneStoreException?
}
