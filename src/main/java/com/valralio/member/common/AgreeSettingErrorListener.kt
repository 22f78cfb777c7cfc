/*
 * Holds only the shared CcsBaseListener and declares no callbacks of its own.
 */
package com.valralio.member.common

class AgreeSettingErrorListener(val commonListener: CcsBaseListener)
