/*
 * Names three exception kinds as plain enum constants with no extra data.
 */
package com.valralio.service.data.log

enum class CommandId {
    UnknownHostException,
    FailedLoadDataCPException,
    AuthSdkTokenLoginException
}
