package db

/** The detail part of a server-log report (app.message.MessageInfoFactory makes it): its type, command, text and key/value lists. */
data class DetailMessageInfo(
    val messageType: String,
    val commandId: String,
    val message: String,
    val messageKeys: List<String>?,
    val messageValues: List<String>?
)
