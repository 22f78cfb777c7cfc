package model

/** A plain text server-log report (app.device2.MessageRepository.sendText posts it). */
data class MessageRequest(
    val apiVersion: String,
    val appName: String,
    val osVersion: String,
    val notificationType: String
)
