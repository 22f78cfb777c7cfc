/*
 * General error with a free message, directly under OneStoreException and outside the sealed
 * families.
 */
package com.valralio.service.core.exceptions.common

class OssCommonException(message: String) : OneStoreException(message)
