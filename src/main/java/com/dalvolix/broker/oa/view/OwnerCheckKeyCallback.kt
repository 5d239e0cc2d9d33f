/*
 * Accepts an ApprovalInputActivity CheckKey and returns without doing anything.
 */
package com.dalvolix.broker.oa.view

internal object OwnerCheckKeyCallback : (ApprovalInputActivity.CheckKey) -> Unit {
    override fun invoke(it: ApprovalInputActivity.CheckKey) {
        return
    }
}
