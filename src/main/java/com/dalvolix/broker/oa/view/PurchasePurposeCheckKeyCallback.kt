package com.dalvolix.broker.oa.view

/**
 * Stateless singleton used wherever a CheckKey handler is required.
 */
object PurchasePurposeCheckKeyCallback : (ApprovalInputActivity.CheckKey) -> Unit {

    override fun invoke(key: ApprovalInputActivity.CheckKey) {
        // Intentionally does nothing with the selected key
    }
}
