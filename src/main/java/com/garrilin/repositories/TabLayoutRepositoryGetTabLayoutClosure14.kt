/*
 * Stores each TabLayoutContent it receives through PreferencesManager as a side effect and returns
 * nothing.
 */
package com.garrilin.repositories

import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.utils.PreferencesManager
import io.reactivex.rxjava3.functions.Consumer

internal object TabLayoutRepositoryGetTabLayoutClosure14 : Consumer<TabLayoutContent> {
    override fun accept(tabLayoutContent: TabLayoutContent) {
        PreferencesManager.setTabLayoutContent(tabLayoutContent)
    }
}
