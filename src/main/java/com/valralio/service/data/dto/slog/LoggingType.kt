/*
 * Log levels, each carrying the lowercase text stored in type.
 */
package com.valralio.service.data.dto.slog

enum class LoggingType(val type: String) {
    ERROR("error"),
    INFO("info")
}
