/*
 * Checked exception that carries only a message; it adds nothing to Exception.
 */
package com.valralio.common.exception

class OssCommonException(message: String): Exception(message)
