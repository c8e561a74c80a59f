package com.garrilin.ui.fragments

/***
 * Deletes all of the user's notifications when invoked
 */
internal class NotificationsFragmentSetButtonListenersClosure1x1(
    private val fragment: NotificationsFragment
) : Function0<Unit> {
    /**
     * Invoked with no arguments. The target is fixed by the fragment passed in at construction.
     */
    override fun invoke() {
        fragment.deleteAllUserNotifications()
    }
}
