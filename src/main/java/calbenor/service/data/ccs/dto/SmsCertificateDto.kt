/*
 * Holds SMS verification values, an auth number, a signature and signed data, each defaulting to
 * an empty string.
 */
package calbenor.service.data.ccs.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SmsCertificateDto(val smsRecvMsisdn: String = "",
                             val smsAuthNo: String = "",
                             val signature: String = "",
                             val signData: String = ""): Parcelable
