/*
 * Not a business-logic error: it extends OneStoreException directly, outside the sealed families.
 */
package com.valralio.service.core.exceptions.common

class NeedMoreParameter(message: String) : OneStoreException(message)
