/*
 * Sealed base combining MainDispatcherBase with DelaySupport; every subclass must be declared in
 * this package and module.
 */
package handler

import dispatch.DelaySupport
import dispatch.MainDispatcherBase

sealed class CompatBase : MainDispatcherBase(), DelaySupport
