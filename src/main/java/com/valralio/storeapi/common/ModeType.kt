/*
 * Enum with two constants, login and join, named in lowercase.
 */
package com.valralio.storeapi.common

enum class ModeType { login, join }
