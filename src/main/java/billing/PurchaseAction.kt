/*
 * Three purchase follow-up actions, each with a fixed integer code.
 */
package billing

enum class PurchaseAction(val code: Int) {
    Consume(0),
    Acknowledge(1),
    None(2)

    ;

    companion object {
    }
}
