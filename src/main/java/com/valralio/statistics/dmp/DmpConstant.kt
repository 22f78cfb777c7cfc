/*
 * Top-level string keys for the device identifier, carrier, ad id and preferences file name.
 */
package com.valralio.statistics.dmp

val DEVICE_IDENTIFIER = "device_identifier"
val DEVICE_CARRIER = "device_carrier"

val DEVICE_SHAREDPREFERENCE_FILE = "deviceinfo"

val GOOGLE_ADID = "googleAdid"
