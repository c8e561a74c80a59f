/*
 * Runs profile choice, PIN checks, profile creation, editing, deletion and the avatar sheet
 * through real activities. Dialog titles are checked against AppController.stringsMap, and profile
 * fields against what `server` stores. There are two ways in. chooser goes from the splash screen
 * through a typed sign-in to ChooseUserProfileActivity. settings signs in directly, picks a
 * profile, and hosts SettingsBaseFragment in a bare AppCompatActivity. Most helpers idle the main
 * looper after acting, so posted clicks, dialogs and fragment transactions are applied before the
 * next lookup. Dialogs are found by tag: custom_dialog_tag, input_dialog_tag or
 * AvatarFragment.TAG.
 */
package com.garrilin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.application.AppController
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.activity.SplashscreenActivity
import com.garrilin.ui.fragments.AvatarFragment
import com.garrilin.ui.fragments.settings.SettingsBaseFragment
import com.garrilin.ui.fragments.user_profile.CreateEditUserProfileFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.AvatarPickerViewModel
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Year

// Profiles, PINs and avatars
class ProfilesTest : BackendTest() {
    private fun s(key: String) = AppController.stringsMap[key]
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity to resumed. A null intent leaves Robolectric to build the launch
     * intent.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T = Robolectric.buildActivity(cls, intent).setup().get()

    // splash -> sign in with the typed account -> the profile chooser the app opens
    private fun chooser(email: String, password: String): ChooseUserProfileActivity {
        val splash = open(SplashscreenActivity::class.java)
        // Opens sign-in with the intent the splash screen started, so it sees the same extras the
        // app passed.
        val signIn = open(SignInActivity::class.java, next(splash))
        signIn.findViewById<TextView>(R.id.login_email_input).text = email
        signIn.findViewById<TextView>(R.id.login_pass_input).text = password
        signIn.findViewById<View>(R.id.login_button).performClick()
        val intent = next(signIn)
        // Fails early if sign-in leads anywhere other than the profile chooser, for example
        // straight to the main screen.
        assertEquals(ChooseUserProfileActivity::class.java.name, intent.component?.className)
        return open(ChooseUserProfileActivity::class.java, intent)
    }

    // Settings as the main screen hosts it, for ana on the given profile
    private fun settings(profileId: String): AppCompatActivity {
        bootstrap()
        signIn("ana@garrilin.example", "ana12345")
        // Throws NoSuchElementException if the signed-in user has no profile with this id.
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first { it.id == profileId })
        val activity = open(AppCompatActivity::class.java)
        // setTheme here affects views inflated afterwards, which includes the settings fragment
        // added on the next line.
        activity.setTheme(R.style.Theme_Garrilin)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsBaseFragment()).commitNow()
        idle()
        return activity
    }

    private fun dialog(activity: AppCompatActivity, tag: String): DialogFragment? {
        idle()
        // lastOrNull with isAdded skips dialogs that have been dismissed but are still listed, so
        // the newest shown dialog with the tag wins. Returns null when none is showing.
        return fragments(activity.supportFragmentManager).lastOrNull { it.tag == tag && it.isAdded } as DialogFragment?
    }

    /**
     * Returns null when no custom dialog is showing, which tests compare against a string title.
     */
    private fun dialogTitle(activity: AppCompatActivity) =
        dialog(activity, "custom_dialog_tag")?.view?.findViewById<TextView>(R.id.error_dialog_title)?.text?.toString()

    private fun clickDialog(activity: AppCompatActivity, tag: String, button: Int) {
        dialog(activity, tag)!!.requireView().findViewById<View>(button).performClick()
        idle()
    }

    private fun click(activity: AppCompatActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun type(activity: AppCompatActivity, id: Int, text: String) = activity.findViewById<TextView>(id).setText(text)

    private fun spin(activity: AppCompatActivity, id: Int, item: String) = activity.findViewById<Spinner>(id).let { sp ->
        sp.setSelection((0 until sp.count).first { sp.getItemAtPosition(it) == item })
        // Idling lets the spinner's item-selected listener run before the next step reads the
        // form.
        idle()
    }

    // taps the view [child] of item [pos] of a list, bound as the list binds it
    private fun clickItem(list: RecyclerView, pos: Int, child: Int) {
        val adapter = list.adapter!!
        // Creates and binds a separate holder instead of looking up a laid-out row, so positions
        // that are off screen can be tapped too. The click listeners the adapter sets in bind are
        // what run.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        holder.itemView.findViewById<View>(child).performClick()
        idle()
    }

    private fun profiles(activity: AppCompatActivity) = activity.findViewById<RecyclerView>(R.id.choose_user_profile_rv)
    /**
     * Throws if the stored account has no profile with this id.
     */
    private fun stored(id: String) = server.user("ana@garrilin.example").getAsJsonArray("accountProfiles").first { it.asJsonObject["id"].asString == id }.asJsonObject

    private fun enterPin(activity: AppCompatActivity, pin: String) {
        dialog(activity, "input_dialog_tag")!!.requireView().findViewById<TextView>(R.id.input_dialog_input_text).text = pin
        // The input dialog's first button is the confirm action for the typed PIN.
        clickDialog(activity, "input_dialog_tag", R.id.input_dialog_btn_one)
    }

    // Opens the avatar sheet from the profile form and waits for its avatars
    private fun avatarSheet(activity: AppCompatActivity): AvatarFragment {
        click(activity, R.id.create_profile_iv)
        // The sheet's list gets its adapter only after the avatars load, so this wait also covers
        // the loading.
        waitFor { dialog(activity, AvatarFragment.TAG)?.view?.findViewById<RecyclerView>(R.id.pick_avatar_rv)?.adapter != null }
        return dialog(activity, AvatarFragment.TAG) as AvatarFragment
    }

    private fun pickAvatar(activity: AppCompatActivity, pos: Int) =
        clickItem(avatarSheet(activity).requireView().findViewById(R.id.pick_avatar_rv), pos, R.id.item_avatar_iv)

    // An open profile is chosen at once and the main screen opens
    @Test
    fun chooseOpenProfile() {
        val activity = chooser("ana@garrilin.example", "ana12345")
        // Row 0 is profile p1, which is open, so no PIN dialog appears.
        clickItem(profiles(activity), 0, R.id.item_user_profile_iv)
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
        assertEquals("p1", PreferencesManager.getLastLoggedInAccountProfile()?.id)
    }

    // A PIN-protected profile asks for the PIN: empty and wrong are refused, the right one opens the main screen
    @Test
    fun choosePinProfile() {
        val activity = chooser("ana@garrilin.example", "ana12345")
        // Row 1 is p2, whose PIN is 1234.
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "")
        assertEquals(s("enter_pin"), dialogTitle(activity))
        // The PIN dialog is gone after each confirm, so the row is tapped again for every attempt.
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "9999")
        assertEquals(s("invalid_pin"), dialogTitle(activity))
        // A wrong PIN must not start any activity.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "1234")
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
        assertEquals("p2", PreferencesManager.getLastLoggedInAccountProfile()?.id)
    }

    // After a wrong PIN, "reset PIN" gives the profile a new PIN on the backend, which then opens it
    @Test
    fun resetForgottenPin() {
        val activity = chooser("ana@garrilin.example", "ana12345")
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "9999")
        // The first button of the invalid-PIN dialog asks for a reset. The server then assigns a
        // new PIN, and the stored value is read back on the next lines.
        clickDialog(activity, "custom_dialog_tag", R.id.error_dialog_btn_one)
        waitFor { dialogTitle(activity) == s("profile_reset_pin_info_message") }
        val pin = stored("p2")["pin"].asString
        assertNotEquals("1234", pin)
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, pin)
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
    }

    // A user whose plan lacks accountProfilesOption is told to upgrade instead of getting the form
    @Test
    fun createProfileNeedsPlanOption() {
        val activity = chooser("guest@garrilin.example", "guest1234")
        // Row 1 is tapped as the create tile. The guest's plan has no accountProfilesOption, so
        // the app shows the upgrade dialog and adds no form.
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        assertEquals(s("upgrade_plan_to_create_profile"), dialogTitle(activity))
        assertEquals(null, fragments(activity.supportFragmentManager).find { it is CreateEditUserProfileFragment })
    }

    // The "create" tile opens the form; each filled and saved form adds a profile on the backend and opens the main screen
    @Test
    fun createTwoProfiles() {
        subscribe("ana@garrilin.example")
        var activity: AppCompatActivity = chooser("ana@garrilin.example", "ana12345")
        for ((i, name) in listOf("Mia", "Max").withIndex()) {
            // ana starts with 2 profiles, so the create tile is at position 2, then at 3 once Mia
            // exists: 2 + i.
            clickItem(profiles(activity), 2 + i, R.id.item_user_profile_iv)
            type(activity, R.id.create_profile_nickname_input, name)
            spin(activity, R.id.create_profile_spinner_month, "MARCH")
            spin(activity, R.id.create_profile_spinner_year, "2015")
            spin(activity, R.id.create_profile_language_spinner, "Spanish")
            // Mia picks avatar 0 and Max picks avatar 1.
            pickAvatar(activity, i)
            click(activity, R.id.create_profile_save)
            assertEquals(MainActivity::class.java.name, next(activity).component?.className)
            // The previous activity has moved on to the main screen, so a fresh chooser is opened
            // for the next round.
            activity = open(ChooseUserProfileActivity::class.java)
        }
        val profiles = server.user("ana@garrilin.example").getAsJsonArray("accountProfiles").map { it.asJsonObject }
        assertEquals(listOf("Ana", "Leo", "Mia", "Max"), profiles.map { it["name"].asString })
        // the app stores months from 0 (March = 2)
        assertEquals(listOf(2, 2015, "es"), profiles[3].let { listOf(it["month"].asInt, it["year"].asInt, it["languageCode"].asString) })
        // Max picked sheet position 1, and his image should be the url of the second avatar in the
        // server state.
        assertEquals(server.state().getAsJsonArray("avatars")[1].asJsonObject["url"], profiles[3]["image"])
        // The adapter holds one more row than there are profiles, the create tile: 5 rows minus 1
        // gives 4 profiles.
        assertEquals(4, profiles(activity).adapter!!.itemCount - 1)
    }

    // The avatar sheet needs the birth month first, then offers the avatars for the age (a teen gets no KIDS ones) and hands the tapped one back
    @Test
    fun avatarsFilteredByAge() {
        subscribe("ana@garrilin.example")
        val activity = chooser("ana@garrilin.example", "ana12345")
        clickItem(profiles(activity), 2, R.id.item_user_profile_iv)
        click(activity, R.id.create_profile_iv)
        // Tapping the avatar before choosing a birth month is refused with a dialog instead of
        // opening the sheet.
        assertEquals(s("birth_month_error"), dialogTitle(activity))
        spin(activity, R.id.create_profile_spinner_month, "JANUARY")
        // A January birth 15 years before the current year makes the profile about 15, which falls
        // in the TEENS range and keeps KIDS avatars out.
        spin(activity, R.id.create_profile_spinner_year, (Year.now().value - 15).toString())
        val sheet = avatarSheet(activity)
        // ViewModelProvider(sheet) returns the sheet's fragment-scoped view model, so this is the
        // list the sheet offers.
        val avatars = ViewModelProvider(sheet)[AvatarPickerViewModel::class.java].avatars.value!!
        assertEquals(setOf("TEENS", "ADULT"), avatars.map { it.tag }.toSet())
        assertEquals(s("choose_avatar"), sheet.requireView().findViewById<TextView>(R.id.pick_avatar_heading).text.toString())
        clickItem(sheet.requireView().findViewById(R.id.pick_avatar_rv), 0, R.id.item_avatar_iv)
        // Tapping an avatar closes the sheet.
        assertEquals(null, dialog(activity, AvatarFragment.TAG))
    }

    // Settings' "edit profile" refuses an empty nickname, then saves nickname, birth year, language, avatar, PIN and the main profile's country
    @Test
    fun editMainProfile() {
        val activity = settings("p1")
        click(activity, R.id.settings_edit_profile_button_wrapper)
        // A nickname of a single space is refused just like an empty one.
        type(activity, R.id.create_profile_nickname_input, " ")
        click(activity, R.id.create_profile_save)
        assertEquals(s("invalid_nickname"), dialogTitle(activity))
        // Dismissed so the next lookup of custom_dialog_tag does not find this stale error.
        dialog(activity, "custom_dialog_tag")!!.dismiss()
        type(activity, R.id.create_profile_nickname_input, "Anita")
        spin(activity, R.id.create_profile_spinner_year, "1991")
        spin(activity, R.id.create_profile_language_spinner, "Spanish")
        // Sheet position 5 is expected to be the avatar whose image url ends in classic.png.
        pickAvatar(activity, 5)
        activity.findViewById<CompoundButton>(R.id.create_profile_is_pin_access_switch).isChecked = true
        type(activity, R.id.create_profile_pin_input, "4321")
        // The country is saved on the account, not on the profile, and is read back as the name
        // "Mexico".
        activity.findViewById<CountryCodePicker>(R.id.create_profile_country_ccp).setCountryForNameCode("MX")
        click(activity, R.id.create_profile_save)
        waitFor { activity.isFinishing }
        val p1 = stored("p1")
        assertEquals(listOf("Anita", 1991, "es", true, "4321", "https://cdn.garrilin.example/avatars/classic.png"),
            listOf(p1["name"].asString, p1["year"].asInt, p1["languageCode"].asString, p1["pinAccess"].asBoolean, p1["pin"].asString, p1["image"].asString))
        assertEquals("Mexico", server.user("ana@garrilin.example")["country"].asString)
    }

    // Another profile has no country field; turning its PIN off asks for the current PIN (a wrong one is refused) and saves it open
    @Test
    fun pinOffNeedsCurrentPin() {
        val activity = settings("p2")
        click(activity, R.id.settings_edit_profile_button_wrapper)
        // The country picker is hidden for any profile that is not the main one.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.create_profile_country_wrapper).visibility)
        val pinSwitch = activity.findViewById<CompoundButton>(R.id.create_profile_is_pin_access_switch)
        // Turning the PIN off opens the input dialog asking for the current PIN.
        pinSwitch.isChecked = false
        enterPin(activity, "9999")
        assertEquals(s("invalid_pin"), dialogTitle(activity))
        dialog(activity, "custom_dialog_tag")!!.dismiss()
        // Unchecked again so that the PIN prompt is raised a second time.
        pinSwitch.isChecked = false
        enterPin(activity, "1234")
        click(activity, R.id.create_profile_save)
        waitFor { activity.isFinishing }
        assertEquals(false, stored("p2")["pinAccess"].asBoolean)
        // The account country keeps its earlier value, since this profile cannot edit it.
        assertEquals("United States", server.user("ana@garrilin.example")["country"].asString)
    }

    // Deleting is offered with more than one profile; confirmed, the profile is gone and the chooser opens; the last one can't be deleted
    @Test
    fun deleteProfile() {
        val activity = settings("p2")
        click(activity, R.id.settings_edit_profile_button_wrapper)
        click(activity, R.id.create_profile_delete_tv)
        assertEquals(s("are_you_sure_delete_profile"), dialogTitle(activity))
        // The first button confirms the delete. The success dialog is then waited for and
        // confirmed in turn, and that confirm opens the chooser.
        clickDialog(activity, "custom_dialog_tag", R.id.error_dialog_btn_one)
        waitFor { dialogTitle(activity) == s("success_delete_account") }
        clickDialog(activity, "custom_dialog_tag", R.id.error_dialog_btn_one)
        assertEquals(ChooseUserProfileActivity::class.java.name, next(activity).component?.className)
        assertEquals(listOf("p1"), server.user("ana@garrilin.example").getAsJsonArray("accountProfiles").map { it.asJsonObject["id"].asString })
        // p1 is now the only profile, so its form hides the delete action.
        val again = settings("p1")
        click(again, R.id.settings_edit_profile_button_wrapper)
        assertEquals(View.GONE, again.findViewById<View>(R.id.create_profile_delete_tv).visibility)
    }

    // Settings' profile row switches to a PIN-protected profile once its PIN is typed (a wrong one is refused) and restarts the main screen
    @Test
    fun switchProfileInSettings() {
        val activity = settings("p1")
        val row = activity.findViewById<RecyclerView>(R.id.settings_account_profiles_rv)
        // The settings row for ana's two profiles is expected to hold three items.
        assertEquals(3, row.adapter!!.itemCount)
        // Row 1 is p2, which is PIN-protected, as the stored last profile on the final line shows.
        clickItem(row, 1, R.id.item_settings_profile_iv)
        enterPin(activity, "0000")
        assertEquals(s("invalid_pin"), dialogTitle(activity))
        clickItem(row, 1, R.id.item_settings_profile_iv)
        enterPin(activity, "1234")
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
        // Switching restarts the main screen, so the settings host finishes.
        assertTrue(activity.isFinishing)
        assertEquals("p2", PreferencesManager.getLastLoggedInAccountProfile()?.id)
    }
}
