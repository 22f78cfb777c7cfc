/*
 * OneStoreException with an integer code; a null message is passed up as an empty string.
 */
package com.valralio.service.core.exceptions.iap

import com.valralio.service.core.exceptions.common.OneStoreException

class SubscriptionChangeReadyException(
    val code: Int,
    message: String? = null
) : OneStoreException(message ?: "")
