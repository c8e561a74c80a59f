/*
 * Tests the settings menu and the screens it opens against the backend from BackendTest, checking
 * dialogs, stored preferences and the server's user JSON. Before each test the @Before bootstraps;
 * each test then signs in with signInWithMenu, which also loads the full reseller so the menu has
 * its items. settings() hosts SettingsBaseFragment in a plain AppCompatActivity, and tap() finds
 * shown text in the view tree and clicks its nearest clickable ancestor. Dialogs are looked up by
 * custom_dialog_tag, and their titles are compared with the active strings table through
 * awaitDialog.
 */
package com.garrilin

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.garrilin.application.AppController
import com.google.android.material.textfield.TextInputLayout
import com.garrilin.service.PodcastAudioService
import com.garrilin.service.PodcastDownloadService
import com.garrilin.service.VideosDownloadService
import com.garrilin.service.stories.StoriesDownloadService
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.fragments.AccountFragment
import com.garrilin.ui.fragments.settings.SettingsBaseFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.InsideIQViewModel
import com.garrilin.viewmodels.MainViewModel
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/**
 * A 2000dp screen height lets the lists bind more rows at once; only bound rows exist as views for
 * find() and texts().
 */
@Config(qualifiers = "h2000dp")
class SettingsTest : BackendTest() {
    /**
     * Runs before each test, ahead of any sign-in.
     */
    @Before
    fun bootstrapFirst() = bootstrap()

    // Signs a seeded user in on its main profile and loads the full reseller (with its menu) as the main screen does
    private fun signInWithMenu(username: String, password: String, skip: Boolean = false) {
        signIn(username, password)
        // Picks the profile marked mainProfile; first() throws when there is none.
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first { it.mainProfile == true })
        // The skip flag is what gives the guest the reduced menu checked in the first test.
        PreferencesManager.putLoggedWithSkip(skip)
        val main = MainViewModel()
        main.getFullReseller()
        // The reseller load is awaited on resellerResult turning true, so the menu has its items
        // before settings() is built.
        waitFor { main.resellerResult.value == true }
        main.viewModelScope.cancel() // no screen holds this view model: its collector of the shared user flow ends here
    }

    private fun settings(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is set before the fragment is added, so its views inflate with that
        // theme's attributes.
        activity.setTheme(R.style.Theme_Garrilin)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsBaseFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Depth-first search that returns the first TextView whose text is exactly equal and which
     * isShown; a ViewGroup's children are searched in order, and any other view yields null.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    // Taps the shown view with this text (or its nearest clickable parent)
    private fun tap(activity: AppCompatActivity, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        // Fails with the list of texts on screen when nothing matches; the loop climbs parents
        // while the view has no click listener and stops at the root, whose parent is not a View.
        var view = find(activity.window.decorView, text) ?: error("no '$text' in ${texts(activity.window.decorView)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        // Idling after the click lets the screen or dialog it opens be attached before the next
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The app's dialog, on the fragment manager of the screen that opened it
    private fun dialog(activity: AppCompatActivity) =
        fragments(activity.supportFragmentManager).lastOrNull { it.tag == "custom_dialog_tag" } as DialogFragment?

    private fun dialogTitle(activity: AppCompatActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns null when no dialog is shown, or when its view or title view is missing.
        val dialog = dialog(activity) ?: return null
        return dialog.view?.findViewById<TextView>(R.id.error_dialog_title)?.text?.toString()
    }

    private fun awaitDialog(activity: AppCompatActivity, key: String) {
        // checkNotNull fails with the key when the active table lacks it, so a wrong key fails at
        // once instead of waiting.
        val title = checkNotNull(AppController.stringsMap[key]) { key }
        // The first lambda gives waitFor the current title next to the condition.
        waitFor({ dialogTitle(activity) }) { dialogTitle(activity) == title }
    }

    private fun dialogButton(activity: AppCompatActivity, id: Int) {
        // The !! fails when no dialog is shown; idling after the click runs what the button
        // started.
        dialog(activity)!!.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The last fragment of type T in the activity's manager, meaning the most recently added one;
     * it throws when there is none.
     */
    private inline fun <reified T : Fragment> top(activity: AppCompatActivity): T =
        activity.supportFragmentManager.fragments.last { it is T } as T

    // The menu shows the reseller's items in the code's order; a skip user loses account and delete, and signs out as "create profile"
    @Test
    fun settingsMenuAsResellerAndUserAllow() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        // dropLast(1) leaves the final text of the list out of the comparison.
        assertEquals(listOf("Bible", "Language", "Account", "Download options", "TV code", "Help", "Delete account", "Sign out"),
            texts(settings().findViewById(R.id.settings_buttons_rv)).dropLast(1))
        // Signing in again as the guest with skip set replaces the session, and a new settings
        // screen is built for it.
        signInWithMenu("guest@garrilin.example", "guest1234", skip = true)
        val guest = texts(settings().window.decorView)
        assertFalse(guest.contains("Account") || guest.contains("Delete account") || guest.contains("Sign out"))
        // The create_profile text is looked up in the active table instead of being written out.
        assertTrue(guest.contains(AppController.stringsMap["create_profile"]))
    }

    // Edit first and last name and save: the stand-in stores them and the success dialog shows
    @Test
    fun accountDetailsEditedAndStored() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Account")
        val account = activity.window.decorView
        assertTrue(texts(account).contains("ana@garrilin.example"))
        // The save button is pressed once before the names are typed and again after; only the
        // second press is followed by the wait for the success dialog.
        account.findViewById<View>(R.id.account_edit_save_button).performClick()
        account.findViewById<EditText>(R.id.account_first_name_input).setText("Anabel")
        account.findViewById<EditText>(R.id.account_last_name_input).setText("Lopes")
        account.findViewById<View>(R.id.account_edit_save_button).performClick()
        awaitDialog(activity, "success_update_user")
        assertEquals("Anabel", server.user("ana@garrilin.example").get("firstname").asString)
        assertEquals("Lopes", server.user("ana@garrilin.example").get("lastname").asString)
        // The user stored in PreferencesManager is updated as well as the server's copy.
        assertEquals("Anabel", PreferencesManager.getUser()!!.firstname)
    }

    // A wrong current password answers 630 and shows wrong_password; the right one stores the new password and says so
    @Test
    fun changePasswordWrongThenRight() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Account")
        activity.findViewById<View>(R.id.account_edit_save_button).performClick()
        // Two rounds: the wrong current password expects wrong_password, then the right one
        // expects successfully_updated_password, with a new dialog opened each round.
        for ((current, key) in listOf("wrong123" to "wrong_password", "ana12345" to "successfully_updated_password")) {
            activity.findViewById<View>(R.id.account_change_pass_btn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog is a child of the AccountFragment, so it is found on that fragment's
            // childFragmentManager.
            val dialog = top<AccountFragment>(activity).childFragmentManager.findFragmentByTag("change_password_dialog_tag") as DialogFragment
            dialog.requireView().findViewById<EditText>(R.id.password_dialog_current_pass_et).setText(current)
            dialog.requireView().findViewById<EditText>(R.id.password_dialog_new_pass_et).setText("Newpass123")
            dialog.requireView().findViewById<EditText>(R.id.password_dialog_new_pass_confirmation_et).setText("Newpass123")
            dialog.requireView().findViewById<View>(R.id.password_dialog_submit_button).performClick()
            awaitDialog(activity, key)
        }
        assertEquals("Newpass123", server.user("ana@garrilin.example").get("password").asString)
    }

    // A one-letter first name, a weak new password and a skip user's TV code are refused before anything is sent
    @Test
    fun accountAndCodeRulesRefuse() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        var activity = settings()
        tap(activity, "Account")
        activity.findViewById<View>(R.id.account_edit_save_button).performClick()
        // "A" is one letter, which the first name rule refuses.
        activity.findViewById<EditText>(R.id.account_first_name_input).setText("A")
        activity.findViewById<View>(R.id.account_edit_save_button).performClick()
        awaitDialog(activity, "first_name_error")
        activity.findViewById<View>(R.id.account_change_pass_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = top<AccountFragment>(activity).childFragmentManager.findFragmentByTag("change_password_dialog_tag") as DialogFragment
        // The new password is newpass1, all lowercase, while Newpass123 in the test above is
        // accepted.
        for ((id, text) in listOf(R.id.password_dialog_current_pass_et to "ana12345", R.id.password_dialog_new_pass_et to "newpass1", R.id.password_dialog_new_pass_confirmation_et to "newpass1"))
            dialog.requireView().findViewById<EditText>(id).setText(text)
        dialog.requireView().findViewById<View>(R.id.password_dialog_submit_button).performClick()
        // The refusal shows as the error of the new password's TextInputLayout, not as a dialog.
        assertEquals(AppController.stringsMap["invalid_password"], dialog.requireView().findViewById<TextInputLayout>(R.id.password_dialog_new_pass_layout).error?.toString())
        // The server still holds the original first name and password, so neither refusal sent an
        // update.
        assertEquals("Ana" to "ana12345", server.user("ana@garrilin.example").let { it.get("firstname").asString to it.get("password").asString })
        signInWithMenu("guest@garrilin.example", "guest1234", skip = true)
        activity = settings()
        tap(activity, "TV code")
        activity.findViewById<View>(R.id.tv_code_send_btn).performClick()
        awaitDialog(activity, "need_to_register_to_login_with_code")
        // The server's tvCodes list still holds only its one code after the guest's refused send.
        assertEquals(listOf("482913"), server.state().getAsJsonArray("tvCodes").map { it.asString })
    }

    // Choosing Português stores it on the profile, switches the texts to the Portuguese table (English where the seed has
    // no translation) and restarts the main screen
    @Test
    fun switchLanguageChangesTexts() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Language")
        tap(activity, "Português")
        val strings = server.state().getAsJsonObject("strings")
        // The dialog title is compared with the English text of updated_language, read from the
        // server's table.
        waitFor { dialogTitle(activity) == strings.getAsJsonObject("en").get("updated_language").asString }
        // The pt value of yes must now be what AppController.stringsMap returns, which shows the
        // table was switched.
        assertEquals(strings.getAsJsonObject("pt").get("yes").asString, AppController.stringsMap["yes"])
        assertEquals("pt", server.user("ana@garrilin.example").getAsJsonArray("accountProfiles")[0].asJsonObject.get("languageCode").asString)
        dialogButton(activity, R.id.error_dialog_btn_one)
        // Pressing the dialog's first button starts MainActivity, read as the next started
        // activity from the shadow.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    // On the main screen's settings, choosing a bible, a book and a chapter shows the chapter's text
    @Test
    fun readBibleChapter() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        // The audio service is bound before MainActivity is built, as main() does in the reels
        // tests.
        bindAudioService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setting openSettingsFragment on the activity-scoped MainViewModel opens the settings
        // inside the main screen.
        ViewModelProvider(activity)[MainViewModel::class.java].openSettingsFragment.value = true
        tap(activity, "Bible")
        // Each dropdown is awaited until its adapter holds the expected count (1 bible, 2 books, 2
        // chapters), then position 0 is picked through its item click listener.
        for ((id, count) in listOf(R.id.bible_all_bibles_dropdown to 1, R.id.bible_books_dropdown to 2, R.id.bible_chapters_dropdown to 2)) {
            val dropdown = activity.findViewById<AutoCompleteTextView>(id)
            waitFor { (dropdown.adapter?.count ?: 0) == count }
            dropdown.onItemClickListener.onItemClick(null, dropdown, 0, 0)
        }
        // trim() ignores the whitespace around the chapter text.
        waitFor { activity.findViewById<TextView>(R.id.bible_chapter_content_tv).text.trim() == "In the beginning God created the heaven and the earth." }
    }

    // Two questions get the stand-in's answers and land in the profile's history; clearing empties both
    @Test
    fun insideIqAnswersAndClearsHistory() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        com.garrilin.ui.fragments.inside_iq.InsideIQBottomSheetFragment().show(activity.supportFragmentManager, "iq")
        shadowOf(Looper.getMainLooper()).idle()
        // The bottom sheet's content is its first child fragment, whose view holds the message
        // list, the input and the menu icon.
        val iq = top<com.garrilin.ui.fragments.inside_iq.InsideIQBottomSheetFragment>(activity).childFragmentManager.fragments.first().requireView()
        val list = iq.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.inside_iq_messages_rv)
        // The history is loaded on the activity-scoped InsideIQViewModel before asking; the counts
        // of 2 and then 4 show it started empty.
        waitFor { ViewModelProvider(activity)[InsideIQViewModel::class.java].gptHistory.value != null }
        for ((i, question) in listOf("What is new?", "Any comedies?").withIndex()) {
            iq.findViewById<EditText>(R.id.inside_iq_user_message_input).setText(question)
            iq.findViewById<View>(R.id.inside_iq_send_button).performClick()
            // Each question adds two rows, so the count is 2 after the first and 4 after the
            // second.
            waitFor { list.adapter!!.itemCount == 2 * i + 2 }
        }
        assertTrue(texts(iq).contains("You asked: Any comedies?"))
        // The server keeps this history under the key "p1/" in insideIq: four entries for two
        // questions.
        assertEquals(4, server.state().getAsJsonObject("insideIq").getAsJsonArray("p1/").size())
        iq.findViewById<View>(R.id.inside_iq_more_icon).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        // The popup's first item is run through its click listener, and the next lines check it
        // empties both the list and the server's history.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(0, server.state().getAsJsonObject("insideIq").getAsJsonArray("p1/").size())
    }

    // The code the stand-in issued logs the TV in once; typed again it is refused
    @Test
    fun tvCodeAcceptedOnce() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "TV code")
        // The same code is sent twice: the first time the TV login succeeds, the second time it is
        // refused with invalid_code.
        for (key in listOf("successfully_logged_in_on_your_tv", "invalid_code")) {
            listOf(R.id.tv_code_digit_1, R.id.tv_code_digit_2, R.id.tv_code_digit_3, R.id.tv_code_digit_4, R.id.tv_code_digit_5, R.id.tv_code_digit_6)
                .zip("482913".toList()).forEach { (id, digit) -> activity.findViewById<EditText>(id).setText(digit.toString()) }
            activity.findViewById<View>(R.id.tv_code_send_btn).performClick()
            awaitDialog(activity, key)
            // The dialog's first button is pressed before the next round, so awaitDialog sees the
            // new dialog.
            dialogButton(activity, R.id.error_dialog_btn_one)
        }
        // The TV login is recorded on the server's user with the profile p1.
        assertEquals("p1", server.user("ana@garrilin.example").getAsJsonArray("tvLogins")[0].asJsonObject.get("accountProfileId").asString)
    }

    // Help lists the reseller's answers in the user's language; download options keep the choices
    @Test
    fun helpAndDownloadOptions() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Help")
        assertTrue(texts(activity.window.decorView).contains("How do I download?"))
        tap(activity, "Download options")
        // No save button is pressed; the switch and the radio group alone must change the stored
        // preferences.
        activity.findViewById<android.widget.CompoundButton>(R.id.download_options_wifi_switch).isChecked = true
        activity.findViewById<android.widget.RadioGroup>(R.id.download_options_radio_group).check(R.id.download_options_high_quality_button)
        assertTrue(PreferencesManager.getDownloadOverWifiOnly())
        // The high quality choice is stored as download size 2.
        assertEquals(2, PreferencesManager.getDownloadSize())
    }

    // Sign out after confirming: back to the sign-in screen with nothing stored
    @Test
    fun logoutToSignIn() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Sign out")
        // The dialog's second button confirms the sign-out.
        dialogButton(activity, R.id.error_dialog_btn_second)
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // No token remains stored after the sign-out.
        assertNull(PreferencesManager.getToken())
    }

    // While a subscription is active the stand-in answers 667 and the app asks to cancel it; without one the account goes
    @Test
    fun deleteAccountWithAndWithoutSubscription() {
        // subscribe gives the user an active service before sign-in, so the first delete is
        // refused.
        subscribe("ana@garrilin.example")
        signInWithMenu("ana@garrilin.example", "ana12345")
        var activity = settings()
        tap(activity, "Delete account")
        // The second button confirms; while the subscription exists, the app shows
        // error_need_to_cancel_subscription instead of deleting.
        dialogButton(activity, R.id.error_dialog_btn_second)
        awaitDialog(activity, "error_need_to_cancel_subscription")
        // Removing services from the server's user drops the subscription, and a fresh settings
        // screen is built.
        server.user("ana@garrilin.example").remove("services")
        activity = settings()
        tap(activity, "Delete account")
        dialogButton(activity, R.id.error_dialog_btn_second)
        // peek waits for an activity start without taking it off the queue; the next line then
        // takes and checks it.
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // server.user returns null once the account is deleted.
        assertNull(server.user("ana@garrilin.example"))
    }

    // The podcast player and the three download services are declared and start as the app starts them
    @Test
    fun backgroundServicesStart() {
        for (service in listOf(PodcastAudioService::class.java, VideosDownloadService::class.java, PodcastDownloadService::class.java, StoriesDownloadService::class.java)) {
            // getServiceInfo throws NameNotFoundException when the service is not declared in the
            // manifest.
            context.packageManager.getServiceInfo(ComponentName(context, service), 0)
            // Each service is created, given one start command with flags 0 and start id 1, then
            // destroyed, so none is left running into the next round of the loop.
            Robolectric.buildService(service, Intent(context, service)).create().startCommand(0, 1).destroy()
        }
    }
}
