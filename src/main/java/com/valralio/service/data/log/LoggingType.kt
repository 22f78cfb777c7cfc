/*
 * Pairs each logging level with the lowercase string it carries.
 */
package com.valralio.service.data.log

enum class LoggingType(val type: String) {
    ERROR("error"),
    INFO("info")
}
