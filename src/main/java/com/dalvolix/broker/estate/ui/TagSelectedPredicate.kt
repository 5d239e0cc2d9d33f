/*
 * Reports whether a tag name appears in the screen's saved tag list by a linear equality scan; a
 * null name is never selected.
 */
package com.dalvolix.broker.estate.ui

internal class TagSelectedPredicate(private val owner: TagsLoadedCallback) : ((String?) -> Boolean) {
    override fun invoke(tag: String?): Boolean {
        if (tag == null) {
            return false
        }

        for (selectedTag in owner.ui.details.tagsList) {
            if (tag == selectedTag) {
                return true
            }
        }

        return false
    }
}
