/*
 * Two subtypes: None, or NoCookie for protocol types flagged that way.
 */
package com.valralio.ccs.host

enum class ProtocolSubType {
    None, NoCookie
}
