/*
 * Declares five string error-code constants, each a five-digit value starting with 4000.
 */
package com.valralio.ipc.iap.error

const val PERMISSION_DENIED_CODE = "40000"
const val ACCESS_NOT_ALLOWED = "40001"
const val INVALID_PARAMETER = "40002"
const val NOT_CREATE_PUBLIC_KEY = "40003"
const val RETRY_LOGIN_FAIL = "40005"
