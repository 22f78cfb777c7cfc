/*
 * Adds prodId and aid to the shared Product fields, and its data-class equality compares only
 * those two.
 */
package calbenor.service.data.bms.dto

data class ProductV16(
        var prodId: String? = null,
        var aid: String? = null
)
    : Product()
