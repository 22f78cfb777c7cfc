/*
 * Holds a BillingResponse with mutable caller names; hasValidData is true only when both names are
 * non-blank.
 */
package com.valralio.ipc.inhouse


class OldBillingResponse(
    val billingResponse: BillingResponse,
    var callerServiceName: String = "",
    var callerPackageName: String = ""
) {

    fun hasValidData(): Boolean {
        return callerServiceName.isNotBlank() && callerPackageName.isNotBlank()
    }

}
