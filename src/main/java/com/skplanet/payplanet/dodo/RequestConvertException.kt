/*
 * Checked exception that the converters throw, wrapping the underlying JSONException.
 */
package com.skplanet.payplanet.dodo

class RequestConvertException(throwable: Throwable) : Exception(throwable)
