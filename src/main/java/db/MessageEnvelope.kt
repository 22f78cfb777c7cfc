package db

/** A server-log report as it is posted (app.message.ReportInfoFactory makes it): device, app, message and its key/value pairs. */
data class MessageEnvelope(
    val model: String,
    val packageName: String,
    val userId: String,
    val clientVersion: String,
    val osName: String,
    val osVersion: String,
    val messageType: String,
    val messageCode: String,
    val commandId: String,
    val messageBody: List<ReportPair>?
) {
    /** One key and its value of a report. */
    data class ReportPair(val key: String, val value: String)
}
