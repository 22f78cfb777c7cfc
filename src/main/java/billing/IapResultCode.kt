package billing

/**
 * Billing server response codes the purchase flow treats on their own (BillingError.fromCode maps the same codes):
 * the item is already owned, an OGQ item is already owned, a limited cancel needs authentication first.
 */
enum class IapResultCode(val code: Int) {
    ITEM_ALREADY_OWNED(40207),
    OGQ_ITEM_OWNED(40208),
    NEED_AUTH_FOR_LIMITED_CANCEL(40111),
}
