/*
 * Sealed error family for joining an ad task; callers can match all three cases exhaustively, and
 * two of them carry the RewardInfo.
 */
package com.valralio.service.core.exceptions.iaa

import com.valralio.service.common.extensions.withTag
import com.valralio.service.data.request.admax.RewardInfo

/**
 * Each case builds its Exception message by tagging msg with that case's own name.
 */
sealed class AdTaskJoinError(message: String) : Exception(message) {
    class NotEventTarget(val msg: String, val rewardInfo: RewardInfo) : AdTaskJoinError(msg.withTag("NotEventTarget"))
    class AlreadyExpiredEvent(val msg: String) : AdTaskJoinError(msg.withTag("AlreadyExpiredEvent"))
    class NotComplete(val msg: String, val rewardInfo: RewardInfo) : AdTaskJoinError(msg.withTag("NotComplete"))
}
