/*
 * Turns AppBarLayout scroll offsets into expand and collapse callbacks for subclasses. Each offset
 * change picks a state, calls the matching hook, then records the state in mCurrentState.
 */
package com.garrilin.ui.views

import com.google.android.material.appbar.AppBarLayout

abstract class AppBarStateChangedListener : AppBarLayout.OnOffsetChangedListener {
    private var mCurrentState = State.IDLE

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Collapsed only when fully scrolled. With totalScrollRange 300, offset -300 gives 0 and
        // COLLAPSED, while -120 gives -180 and EXPANDED. Hooks fire on every offset event, not
        // only when the state changes.
        if (Math.abs(verticalOffset) - appBarLayout.totalScrollRange == 0) {
            setCurrentStateAndNotify(appBarLayout, State.COLLAPSED)
        } else {
            setCurrentStateAndNotify(appBarLayout, State.EXPANDED)
        }
    }

    private fun setCurrentStateAndNotify(appBarLayout: AppBarLayout, state: State) {
        when (state) {
            State.EXPANDED -> onExpand()
            State.COLLAPSED -> onCollapse()
            State.IDLE -> onIdle()
        }
        mCurrentState = state
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: State)
    abstract fun onExpand()
    abstract fun onCollapse()
    abstract fun onIdle()


    enum class State {
        EXPANDED, COLLAPSED, IDLE
    }
}
