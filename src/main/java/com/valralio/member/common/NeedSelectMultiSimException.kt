/*
 * Exception that carries the RequestInfo and the MultiSimItem choices for a multi-SIM selection.
 */
package com.valralio.member.common

import com.valralio.ccs.header.RequestInfo
import com.valralio.member.ui.dialog.MultiSimDialog

class NeedSelectMultiSimException(val requestInfo: RequestInfo, val items: List<MultiSimDialog.MultiSimItem>) : Exception()
