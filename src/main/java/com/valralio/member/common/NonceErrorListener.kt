/*
 * Carries only a CcsBaseListener reference and adds no nonce-specific callbacks.
 */
package com.valralio.member.common

class NonceErrorListener(val commonListener: CcsBaseListener)
