package com.dalvolix.broker.model.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * A person (type 2) or a department (type 1) of the company's contact list, as chosen for
 * receivers, approvers and chats. Two contacts are the same when their type and id are.
 */
class CompanyContact(
    id: String? = "",
    var name: String = "",
    userType: Int = 2,
    headIcon: String? = null,
    UserAccount: String? = null,
    var imId: String = "",
    var isChecked: Boolean = false
) : Parcelable {
    /** a team member picked from the IM side may have no user id */
    var id: String = id ?: ""
    var type: Int = userType
    var avatar: String? = headIcon
    var company: String? = UserAccount
    /** a department's number of departments under it; "0" for none */
    var deptNum: String? = null

    override fun equals(other: Any?): Boolean =
        other is CompanyContact && other.type == type && other.id == id

    override fun hashCode(): Int = 31 * type + id.hashCode()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeString(avatar)
        dest.writeString(company)
        dest.writeString(imId)
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeString(deptNum)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CompanyContact> {
            override fun createFromParcel(source: Parcel) = CompanyContact(
                source.readString() ?: "", source.readString() ?: "", source.readInt(), source.readString(),
                source.readString(), source.readString() ?: "", source.readInt() == 1
            ).apply { deptNum = source.readString() }

            override fun newArray(size: Int) = arrayOfNulls<CompanyContact>(size)
        }
    }
}
