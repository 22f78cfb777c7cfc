/*
 * String error codes that the in-house auth use cases return as the code of a Failure.
 */
package com.valralio.ipc.inhouse.error

const val ERROR_ACCOUNT_NOT_FOUND = "40000"

const val ERROR_ACCESS_NOT_ALLOWED = "40001"

const val ERROR_LOGIN_INVALID = "40002"

const val ERROR_CRYPTO_INVALID = "40003"

const val ERROR_NEED_MORE_PARAMETER = "40004"
