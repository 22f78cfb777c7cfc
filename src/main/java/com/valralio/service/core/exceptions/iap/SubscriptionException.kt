/*
 * OneStoreException holding an integer code; a missing message becomes empty text.
 */
package com.valralio.service.core.exceptions.iap

import com.valralio.service.core.exceptions.common.OneStoreException

class SubscriptionException(
    val code : Int,
    message  : String? = null
) : OneStoreException(message ?: "")
