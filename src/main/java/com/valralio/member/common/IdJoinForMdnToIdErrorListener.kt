/*
 * Reuses BaseJoinErrorListener's join error callbacks unchanged and adds no members.
 */
package com.valralio.member.common

abstract class IdJoinForMdnToIdErrorListener(commonListener: CcsBaseListener) : BaseJoinErrorListener(commonListener)
