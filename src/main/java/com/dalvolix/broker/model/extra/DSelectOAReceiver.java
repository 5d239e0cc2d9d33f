/*
 * Settings for choosing company contacts: the contacts already chosen, choice modes for
 * departments and staff, filter, menu and item-click codes, plus search, parent-department and
 * level state. Each of the three constructors fills a different subset of fields and leaves the
 * rest at Java defaults (null, false or 0). writeToParcel flattens all twelve fields, and the
 * protected Parcel constructor, called by CREATOR, restores them in the same order. The two
 * methods must stay in step whenever a field is added or moved.
 */
package com.dalvolix.broker.model.extra;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvolix.broker.model.entity.CompanyContact;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class DSelectOAReceiver implements Parcelable {

    /**
     * 选择形式
     */
    public static final int MODE_DEPARTMENT_CHOICE_SINGLE = 1000;
    /**
     * Each group of codes uses its own thousand block (1000s choice, 2000s filter, 3000s menu,
     * 4000s item click), so codes from different groups never share a value.
     */
    public static final int MODE_CHOICE_MULTI = 1001;
    public static final int MODE_DEPARTMENT_CHOICE_NONE = 1002;
    public static final int MODE_STAFF_CHOICE_SINGLE = 1003;
    public static final int MODE_STAFF_CHOICE_NONE = 1005;

    /**
     * 筛选形式
     */
    public static final int FILTER_NONE = 2000;
    /**
     * Filter codes for the filter field, stored as a plain int; no range check is applied.
     */
    public static final int FILTER_DEPARTMENT = 2001;
    public static final int FILTER_STAFF = 2002;

    /**
     * 导航菜单
     */
    public static final int MENU_NONE = 3000;
    /**
     * Menu codes for the menu field, also kept as a plain int.
     */
    public static final int MENU_ADD_MEMBER = 3001;
    public static final int MENU_TOP_DEPARTMENT = 3002;
    public static final int MENU_OTHER_DEPARTMENT = 3003;

    /**
     * 列表项点击
     */
    public static final int ITEM_CLICK_NORMAL = 4000;
    /**
     * Item-click codes for the itemClick field.
     */
    public static final int ITEM_CLICK_STAFF_CHECK_INFO = 4001;
    public static final int ITEM_CLICK_MANAGER = 4002;

    /**
     * 公司Id
     */
    private String keyword;
    /**
     * 是否有过筛选查看通讯录权限的会话，用于首次查看通讯录的进行CA权限验证
     */
    private boolean isNeedPermission;
    /**
     * 是否全选
     */
    private boolean isSelectAll;
    /**
     * 部门id
     */
    private String departmentParentId;
    /**
     * 搜索关键字
     */
    private String searchKeywords;
    /**
     * 初始获选择的通讯录对象
     */
    private List<CompanyContact> receivers;
    /**
     * {@link ChoiceMode}
     */
    private int departmentChoiceMode;
    /**
     * {@link ChoiceMode}
     */
    private int staffChoiceMode;
    /**
     * {@link Filter}
     */
    private int filter;
    /**
     * {@link Menu}
     */
    private int menu;
    /**
     * {@link ItemClick}
     */
    private int itemClick;
    /**
     * 部门层级
     */
    private int level;

    /**
     * Sets the permission flag together with the receivers and the five mode codes. keyword,
     * isSelectAll, departmentParentId, searchKeywords and level keep their defaults.
     */
    public DSelectOAReceiver(boolean isNeedPermission, List<CompanyContact> receivers,
                             int departmentChoiceMode, int staffChoiceMode, int filter, int menu, int itemClick) {
        this.isNeedPermission = isNeedPermission;
        this.receivers = receivers;
        this.departmentChoiceMode = departmentChoiceMode;
        this.staffChoiceMode = staffChoiceMode;
        this.filter = filter;
        this.menu = menu;
        this.itemClick = itemClick;
    }

    /**
     * Fills select-all, parent department, search text and level as well as the modes. It leaves
     * isNeedPermission false and keyword null.
     */
    public DSelectOAReceiver(boolean isSelectAll, String departmentParentId, String searchKeywords,
                             List<CompanyContact> receivers, int departmentChoiceMode,
                             int staffChoiceMode, int filter, int menu,
                             int itemClick, int level) {
        this.isSelectAll = isSelectAll;
        this.departmentParentId = departmentParentId;
        this.searchKeywords = searchKeywords;
        this.receivers = receivers;
        this.departmentChoiceMode = departmentChoiceMode;
        this.staffChoiceMode = staffChoiceMode;
        this.filter = filter;
        this.menu = menu;
        this.itemClick = itemClick;
        this.level = level;
    }

    /**
     * Minimal form with only the receiver list and the five mode codes: both booleans are false,
     * the strings are null and level is 0.
     */
    public DSelectOAReceiver(List<CompanyContact> receivers,
                             int departmentChoiceMode,
                             int staffChoiceMode,
                             int filter,
                             int menu,
                             int itemClick) {
        // The caller's list is stored by reference, so changes made to it afterwards are visible
        // through getReceivers until the object is parcelled.
        this.receivers = receivers;
        this.departmentChoiceMode = departmentChoiceMode;
        this.staffChoiceMode = staffChoiceMode;
        this.filter = filter;
        this.menu = menu;
        this.itemClick = itemClick;
    }

    /**
     * keyword is set only through this accessor pair; no constructor assigns it.
     */
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public boolean isNeedPermission() {
        return isNeedPermission;
    }

    public void setNeedPermission(boolean needPermission) {
        isNeedPermission = needPermission;
    }

    public boolean isSelectAll() {
        return isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        isSelectAll = selectAll;
    }

    /**
     * The accessor name is singular, but it reads and writes the searchKeywords field.
     */
    public String getSearchKeyword() {
        return searchKeywords;
    }

    public void setSearchKeyword(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    public String getDepartmentParentId() {
        return departmentParentId;
    }

    public void setDepartmentParentId(String departmentParentId) {
        this.departmentParentId = departmentParentId;
    }

    /**
     * Returns the stored list itself, not a copy. After unparcelling, it is a fresh list built by
     * createTypedArrayList.
     */
    public List<CompanyContact> getReceivers() {
        return receivers;
    }

    public void setReceivers(List<CompanyContact> receivers) {
        this.receivers = receivers;
    }

    public int getDepartmentChoiceMode() {
        return departmentChoiceMode;
    }

    public void setDepartmentChoiceMode(int departmentChoiceMode) {
        this.departmentChoiceMode = departmentChoiceMode;
    }

    public int getStaffChoiceMode() {
        return staffChoiceMode;
    }

    public void setStaffChoiceMode(int staffChoiceMode) {
        this.staffChoiceMode = staffChoiceMode;
    }

    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public int getItemClick() {
        return itemClick;
    }

    public void setItemClick(int itemClick) {
        this.itemClick = itemClick;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here defines the wire format. The Parcel constructor must read the same
        // types in the same sequence, or every later value is misread.
        dest.writeString(this.keyword);
        // Each boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.isNeedPermission ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSelectAll ? (byte) 1 : (byte) 0);
        dest.writeString(this.departmentParentId);
        dest.writeString(this.searchKeywords);
        // Writes the list size, or -1 when the list is null, followed by each contact's own parcel
        // data. No class name is stored, so the reader must supply CompanyContact.CREATOR.
        dest.writeTypedList(this.receivers);
        dest.writeInt(this.departmentChoiceMode);
        dest.writeInt(this.staffChoiceMode);
        dest.writeInt(this.filter);
        dest.writeInt(this.menu);
        dest.writeInt(this.itemClick);
        dest.writeInt(this.level);
    }

    protected DSelectOAReceiver(Parcel in) {
        this.keyword = in.readString();
        // Any non-zero byte reads as true, matching the 1/0 encoding used on write.
        this.isNeedPermission = in.readByte() != 0;
        this.isSelectAll = in.readByte() != 0;
        this.departmentParentId = in.readString();
        this.searchKeywords = in.readString();
        // Rebuilds the list with CompanyContact.CREATOR; a list written as null (-1) comes back as
        // null rather than empty.
        this.receivers = in.createTypedArrayList(CompanyContact.CREATOR);
        this.departmentChoiceMode = in.readInt();
        this.staffChoiceMode = in.readInt();
        this.filter = in.readInt();
        this.menu = in.readInt();
        this.itemClick = in.readInt();
        this.level = in.readInt();
    }

    public static final Creator<DSelectOAReceiver> CREATOR = new Creator<DSelectOAReceiver>() {
        @Override
        public DSelectOAReceiver createFromParcel(Parcel source) {
            return new DSelectOAReceiver(source);
        }

        @Override
        public DSelectOAReceiver[] newArray(int size) {
            return new DSelectOAReceiver[size];
        }
    };

    /**
     * Source-retention marker annotations referenced from the field docs; they are dropped at
     * compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ChoiceMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Filter {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Menu {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemClick {
    }
}
