/*
 * Parcelize generates the Parcelable code; both fields are nullable but default to empty.
 */
package com.valralio.service.data.request.inapp.tstoreid

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TStoreIdResponseData(val userId: String? = "", val userStatus: String? = "") :
    Parcelable
