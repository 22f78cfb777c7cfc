/*
 * Abstract error root; as it is an IOException, any IOException catch also takes its subclasses.
 */
package com.valralio.service.core.exceptions.common

import java.io.IOException

abstract class OneStoreException(message: String) : IOException(message)
