package com.dalvolix.broker.model.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * An item of an approver row: item type 0 is the add button, 1 a chosen contact, with a delete
 * icon unless isDelete is false (approvers that the server presets).
 */
class ApproverAndDel(
    private val itemType: Int,
    isDelete: Boolean = true,
    companyContact: CompanyContact? = null
) : MultiItemEntity {
    var isShowDel: Boolean = isDelete
    var oAReceiver: CompanyContact? = companyContact

    override fun getItemType(): Int = itemType

    /** Two items of the same contact are equal, whether deletable or not: a contact is listed once. */
    override fun equals(other: Any?): Boolean =
        other is ApproverAndDel && other.itemType == itemType && other.oAReceiver == oAReceiver

    override fun hashCode(): Int = 31 * itemType + (oAReceiver?.hashCode() ?: 0)
}
