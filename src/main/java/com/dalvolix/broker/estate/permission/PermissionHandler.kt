package com.dalvolix.broker.estate.permission

/**
 * Told by BaseUI.requestPermission once every permission asked for is granted. When one is
 * refused for good ("don't ask again"), onNeverAsk may handle it and return true; otherwise
 * BaseUI shows a toast.
 */
abstract class PermissionHandler {
    abstract fun onGranted()

    open fun onNeverAsk(): Boolean = false
}
