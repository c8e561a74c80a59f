package com.garrilin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.garrilin.application.AppController
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.CreateAccountActivity
import android.widget.Spinner
import com.google.android.material.textfield.TextInputLayout
import com.garrilin.ui.activity.ForgotPasswordActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.activity.SplashscreenActivity
import com.garrilin.utils.PreferencesManager
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.login.LoginClient
import com.garrilin.utils.constants.ResellerConstants
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// Sign in, register, reset the password
class AccountsTest : BackendTest() {
    /**
     * Looks a key up in the loaded string table; a missing key gives null, so an assertion against
     * it only passes if the compared text is null too.
     */
    private fun s(key: String) = AppController.stringsMap[key]

    // the sign-in screen as the splash opens it (bootstrap: strings, reseller)
    private fun signInScreen(): SignInActivity {
        // The splash is built first because its setup loads the strings and the reseller, and the
        // sign-in screen is then built from the intent the splash started.
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        return Robolectric.buildActivity(SignInActivity::class.java, next(splash)).setup().get()
    }

    /**
     * The started intent's target is asserted before the activity is built, so a wrong navigation
     * fails here with both class names instead of failing later inside the wrong screen.
     */
    private fun <T : Activity> open(cls: Class<T>, from: Activity): T =
        Robolectric.buildActivity(cls, next(from).also { assertEquals(cls.name, it.component?.className) }).setup().get()

    /**
     * Works for any `TextView` subclass, which includes the input fields; a missing id fails with
     * a null dereference.
     */
    private fun type(root: Activity, id: Int, text: String) = root.findViewById<TextView>(id).setText(text)
    private fun click(root: Activity, id: Int) = root.findViewById<View>(id).performClick()

    /**
     * The main looper is idled first so that pending fragment transactions, such as a dialog just
     * shown, are committed before the lookup; with no dialog under the tag the result is null.
     */
    private fun dialogTitle(activity: AppCompatActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val d = activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as DialogFragment? ?: return null
        return d.requireView().findViewById<TextView>(R.id.error_dialog_title).text.toString()
    }

    /**
     * Unlike `dialogTitle`, this neither idles the looper nor accepts a missing dialog: the
     * non-null cast throws if none is showing.
     */
    private fun dialogButton(activity: AppCompatActivity) =
        (activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as DialogFragment).requireView()
            .findViewById<View>(R.id.error_dialog_btn_one).performClick()

    /**
     * Both fields are filled before the click because the button is disabled while an input is
     * invalid, as `signInChecksAndServerErrors` asserts.
     */
    private fun signIn(activity: SignInActivity, email: String, password: String) {
        type(activity, R.id.login_email_input, email)
        type(activity, R.id.login_pass_input, password)
        click(activity, R.id.login_button)
    }

    // A typed e-mail (any case) and password sign in, store the token and go to the profile chooser
    @Test
    fun signInWithEmailGoesToProfileChooser() {
        val activity = signInScreen()
        // The mixed-case address still resolves to user u1, which is how the case-insensitive
        // match is checked.
        signIn(activity, "Ana@Garrilin.example", "ana12345")
        open(ChooseUserProfileActivity::class.java, activity)
        assertEquals("u1", PreferencesManager.getUser()?.id)
        assertTrue(server.tokens.containsKey(PreferencesManager.getToken()?.access_token))
    }

    // Checks before the call (invalid e-mail, empty password, offline) and the server's answers as dialogs
    @Test
    fun signInChecksAndServerErrors() {
        val activity = signInScreen()
        type(activity, R.id.login_email_input, "ana@garrilin")
        type(activity, R.id.login_pass_input, "x")
        // The error appears while typing, without a click, and the button stays disabled.
        assertEquals(s("invalid_email"), activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.login_email).error?.toString())
        assertFalse(activity.findViewById<View>(R.id.login_button).isEnabled)
        type(activity, R.id.login_email_input, "ana@garrilin.example")
        // A single space counts as an empty password.
        type(activity, R.id.login_pass_input, " ")
        assertEquals(s("empty_password_text"), activity.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.login_pass).error?.toString())
        signIn(activity, "ana@garrilin.example", "wrong-pass")
        // Each server refusal arrives asynchronously as a dialog, which must be closed before the
        // next attempt so the following title read sees the new dialog.
        waitFor { dialogTitle(activity) == s("incorrect_password") }
        dialogButton(activity)
        signIn(activity, "nobody@garrilin.example", "whatever1")
        waitFor { dialogTitle(activity) == s("incorrect_email") }
        dialogButton(activity)
        signIn(activity, "sam@garrilin.example", "whatever1")
        waitFor { dialogTitle(activity) == s("update_password") }
        dialogButton(activity)
        // Setting status 0 on the stored user makes the same correct credentials end in the
        // not-active dialog.
        server.user("ana@garrilin.example").addProperty("status", 0)
        signIn(activity, "ana@garrilin.example", "ana12345")
        waitFor { dialogTitle(activity) == s("user_not_active") }
        dialogButton(activity)
        online(false)
        signIn(activity, "guest@garrilin.example", "guest1234")
        // With the network off no token is stored, and a dialog appears without waiting; its title
        // is not checked.
        assertEquals(null, PreferencesManager.getToken())
        assertNotNull(dialogTitle(activity))
    }

    // "skip login" signs the reseller's auto sign-in user in, marks the skip user and opens the main screen
    @Test
    fun skipLoginSignsInGuest() {
        val activity = signInScreen()
        assertTrue(activity.findViewById<View>(R.id.login_skip_btn).isShown)
        click(activity, R.id.login_skip_btn)
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
        assertTrue(PreferencesManager.getLoggedWithSkip())
        assertEquals("u2", PreferencesManager.getUser()?.id)
    }

    /** Taps the Google button on [activity] and hands back the account the SDK's sign-in returns; gives the sign-in request. */
    private fun googleSignIn(activity: Activity, id: String, email: String, first: String, last: String): Intent {
        click(activity, R.id.login_google_button)
        // Robolectric records a started-for-result activity in both queues, so the request is also
        // popped from the plain started queue; otherwise it would sit ahead of the app's own
        // navigation intent.
        val request = shadowOf(activity).nextStartedActivityForResult.intent.also { shadowOf(activity).nextStartedActivity }
        // The returned account carries the given id, e-mail and name parts, with the display name
        // built as "first last".
        val account = GoogleSignInAccount.zab(id, null, email, "$first $last",
            first, last, null, Long.MAX_VALUE / 1000, "obf", emptySet<com.google.android.gms.common.api.Scope>())
        // The result is delivered under the extra keys the SDK reads, with a success status, as if
        // the SDK's sign-in screen had finished.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        return request
    }

    // The Google account the SDK hands back signs a new user up through the app's social login
    @Test
    fun googleSignInRegistersNewUser() {
        val activity = signInScreen()
        val request = googleSignIn(activity, "108000000000000000077", "rita@garrilin.example", "Rita", "Gomez")
        // Resolving the request through the package manager proves that the manifest declares the
        // activity the button starts.
        assertNotNull(activity.packageManager.resolveActivity(request, 0)) // the SDK's sign-in activity is declared
        open(ChooseUserProfileActivity::class.java, activity)
        val user = server.user("rita@garrilin.example")
        assertEquals("108000000000000000077", user.get("externalGoogleId").asString)
        assertEquals(user.get("id").asString, PreferencesManager.getUser()?.id)
    }

    // The token Facebook's login hands back is resolved by the app's Graph "me" request and signs a new user up
    @Test
    fun facebookSignInRegistersNewUser() {
        val activity = signInScreen()
        click(activity, R.id.login_facebook_button)
        // The request is popped from both queues, as in `googleSignIn`.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent.also { shadowOf(activity).nextStartedActivity }
        // The login request is unpacked from the intent so that the returned token can reuse its
        // application id and permissions.
        val request = intent.getBundleExtra("com.facebook.LoginFragment:Request")!!.getParcelable<LoginClient.Request>("request")!!
        val token = AccessToken("fb-token-rosa", request.applicationId, "10200000000000042", request.permissions, null, null,
            AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null)
        // The result is handed back under the key the Facebook login reads, built from the same
        // request.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK,
            Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token)))
        open(ChooseUserProfileActivity::class.java, activity)
        val user = server.user("rosa@garrilin.example")
        // The token's user id becomes the new user's external Facebook id.
        assertEquals("10200000000000042", user.get("externalFacebookId").asString)
        assertEquals(user.get("id").asString, PreferencesManager.getUser()?.id)
    }

    // A known e-mail gets the reset mail, a social-only one is told so, an unknown one is refused
    @Test
    fun forgotPasswordAnswers() {
        // The sign-in screen's forgot-password link is clicked and the reset screen is built from
        // the intent it started.
        val activity = open(ForgotPasswordActivity::class.java, signInScreen().also { click(it, R.id.login_forgot_pass) })
        // All three e-mails are tried on the same screen, so each answer dialog must be closed
        // before the next e-mail is submitted.
        for ((email, answer) in listOf("ana@garrilin.example" to "password_reset_success",
                "sam@garrilin.example" to "email_associated_with_social", "nobody@garrilin.example" to "error_email_does_not_exist")) {
            type(activity, R.id.forgot_pass_input, email)
            click(activity, R.id.forgot_pass_button_next)
            // The confirmation dialog is shown before any request is sent, so it is read without
            // waiting.
            assertEquals(s("are_you_sure_forgot_pass_text"), dialogTitle(activity))
            dialogButton(activity)
            waitFor { dialogTitle(activity) == s(answer) }
            if (answer != "error_email_does_not_exist") dialogButton(activity)
            else (activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as DialogFragment).dismiss()
        }
    }

    /**
     * Selects the first position whose item equals `item` and throws if there is none; idling
     * afterwards lets the selection listener run.
     */
    private fun spin(root: Activity, id: Int, item: String) = root.findViewById<Spinner>(id).let { sp ->
        sp.setSelection((0 until sp.count).first { sp.getItemAtPosition(it) == item })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Opens the sign-up screen through the sign-in screen's register link.
     */
    private fun register(): CreateAccountActivity = signInScreen().let { open(CreateAccountActivity::class.java, it.also { click(it, R.id.login_go_to_register) }) }

    private fun nickname(activity: Activity, name: String) {
        type(activity, R.id.login_nickname_input, name)
        click(activity, R.id.login_nickname_button_next)
    }

    private fun birthday(activity: Activity, year: Int) {
        // The month is always March; only the year varies between callers.
        spin(activity, R.id.dropdownSpinnerMonth, "MARCH")
        spin(activity, R.id.dropdownSpinnerYear, year.toString())
        click(activity, R.id.login_birthday_button_next)
    }

    // The nickname step refuses a short name, a taken one and a bad word, and goes on with a free one
    @Test
    fun nicknameStepChecks() {
        val activity = register()
        // "Mo" has two characters and is refused while typing, with no click.
        type(activity, R.id.login_nickname_input, "Mo")
        assertEquals(s("nickname_characters_minimum_length"), activity.findViewById<TextInputLayout>(R.id.login_nickname_hint).error?.toString())
        nickname(activity, "guest")
        waitFor { dialogTitle(activity) == s("nickname_already_in_use") }
        dialogButton(activity)
        nickname(activity, "Stupido")
        waitFor { dialogTitle(activity) == s("bad_words_not_allowed") }
        dialogButton(activity)
        nickname(activity, "Nora99")
        // The first lambda only builds the failure message, showing the dialog title and fragments
        // in case the birthday step never appears.
        waitFor({ "${dialogTitle(activity)} ${activity.supportFragmentManager.fragments}" }) { activity.findViewById<View>(R.id.login_birthday_button_next) != null }
    }

    // The birthday step refuses anyone under 13 and goes on for an older user
    @Test
    fun birthdayStepAgeRule() {
        val activity = register()
        nickname(activity, "Nora99")
        waitFor({ "${dialogTitle(activity)} ${activity.supportFragmentManager.fragments}" }) { activity.findViewById<View>(R.id.dropdownSpinnerMonth) != null }
        // With current year Y, a March birthday in Y−5 gives an age of 4 or 5, below 13; the
        // refusal is checked without waiting, so it is decided on the device.
        birthday(activity, java.time.Year.now().value - 5)
        assertEquals(s("register_age_validation_error"), dialogTitle(activity))
        dialogButton(activity)
        birthday(activity, 1995)
        waitFor { activity.findViewById<View>(R.id.login_country_button_next) != null }
    }

    // With a reseller of the simple flow, the form refuses a wrong confirmation, then creates the account and signs it in
    @Test
    fun simpleRegistrationForm() {
        server.state().getAsJsonObject("reseller").addProperty("id", ResellerConstants.RESELLER_ID_TDMAX)
        val activity = register()
        type(activity, R.id.register_firstname_input_field, "Nora")
        type(activity, R.id.register_lastname_input_field, "Diaz")
        type(activity, R.id.register_email_input_field, "nora@garrilin.example")
        type(activity, R.id.register_password_input_field, "Secret123")
        // The confirmation differs from the password by its last character.
        type(activity, R.id.register_confirm_password_input_field, "Secret12")
        click(activity, R.id.register_button)
        assertEquals(s("passwords_do_not_match"), activity.findViewById<TextInputLayout>(R.id.register_confirm_password_input_layout).error?.toString())
        type(activity, R.id.register_confirm_password_input_field, "Secret123")
        spin(activity, R.id.register_birthday_year_spinner, "1990")
        // The terms control is a compound view, so the inner view with id `checkbox` is the one
        // clicked.
        activity.findViewById<View>(R.id.register_terms_checkbox).findViewById<View>(R.id.checkbox).performClick()
        click(activity, R.id.register_button)
        open(ChooseUserProfileActivity::class.java, activity)
        assertEquals("Nora", server.user("nora@garrilin.example").get("firstname").asString)
        assertEquals(1990, server.user("nora@garrilin.example").get("yearOfBirth").asInt)
        assertEquals(server.user("nora@garrilin.example").get("id").asString, PreferencesManager.getUser()?.id)
    }

    /**
     * Walks through nickname, birthday and country, then idles the looper so the e-mail step is on
     * screen when the activity is returned; a null `country` leaves the picker at its default.
     */
    private fun emailStep(country: String?, name: String = "Nora99"): CreateAccountActivity = register().also { activity ->
        nickname(activity, name)
        waitFor { activity.findViewById<View>(R.id.dropdownSpinnerMonth) != null }
        birthday(activity, 1995)
        waitFor { activity.findViewById<View>(R.id.login_country_button_next) != null }
        country?.let { activity.findViewById<CountryCodePicker>(R.id.ccp).setCountryForNameCode(it) }
        click(activity, R.id.login_country_button_next)
        shadowOf(Looper.getMainLooper()).idle()
    }

    // The country step, left at its default country, goes on to the e-mail step
    @Test
    fun countryStepGoesToEmail() {
        assertNotNull(emailStep(null).findViewById<View>(R.id.login_email_button))
    }

    // E-mail, password and terms register the user (a taken e-mail is refused), sign in and write nickname and birthday into the profile
    @Test
    fun extendedRegistrationCompletes() {
        // The name code "BR" is stored on the user as the country name checked below.
        val activity = emailStep("BR")
        // ana's e-mail already exists, so the first submit is refused; only the e-mail is then
        // retyped, while the passwords and the terms tick carry over.
        type(activity, R.id.login_email_edittext_input, "ana@garrilin.example")
        type(activity, R.id.login_email_pass_input, "Secret123")
        type(activity, R.id.login_email_confirm_pass_input, "Secret123")
        click(activity, R.id.terms_checkBox)
        click(activity, R.id.login_email_button)
        waitFor { dialogTitle(activity) == s("mail_already_in_use") }
        dialogButton(activity)
        type(activity, R.id.login_email_edittext_input, "nora@garrilin.example")
        click(activity, R.id.login_email_button)
        open(ChooseUserProfileActivity::class.java, activity)
        val user = server.user("nora@garrilin.example")
        assertEquals("Brazil", user.get("country").asString)
        assertEquals(1995, user.get("yearOfBirth").asInt)
        // The first account profile receives the nickname from the first step.
        val profile = user.getAsJsonArray("accountProfiles")[0].asJsonObject
        assertEquals("Nora99", profile.get("name").asString)
    }

    // Signing up with Google at the e-mail step writes the birthday into the profile, also when the nickname is the Google first name
    @Test
    fun googleRegistrationWritesBirthday() {
        val activity = emailStep(null, "Rita")
        click(activity, R.id.terms_checkBox)
        // The Google button is pressed on the e-mail step of sign-up, not on the sign-in screen.
        googleSignIn(activity, "108000000000000000078", "rita@garrilin.example", "Rita", "Gomez")
        open(ChooseUserProfileActivity::class.java, activity)
        val profile = server.user("rita@garrilin.example").getAsJsonArray("accountProfiles")[0].asJsonObject
        assertEquals("Rita", profile.get("name").asString)
        // The safe call turns a missing year into a failed equality with null rather than a
        // null-pointer error.
        assertEquals(1995, profile.get("year")?.asInt)
    }

    /**
     * The view holder is created and bound by hand for `pos`, so the profile's click listener can
     * be triggered without laying out the list; idling lets the click's effects run.
     */
    private fun chooseProfile(activity: SignInActivity, pos: Int): ChooseUserProfileActivity {
        val chooser = open(ChooseUserProfileActivity::class.java, activity)
        val list = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.choose_user_profile_rv)
        val holder = list.adapter!!.createViewHolder(list, 0).also { list.adapter!!.bindViewHolder(it, pos) }
        holder.itemView.findViewById<View>(R.id.item_user_profile_iv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return chooser
    }

    // A user without e-mail who chooses a profile is asked for one, which is stored on the backend
    @Test
    fun missingEmailIsAdded() {
        // Removing the e-mails from the stored user makes the chooser ask for one after a profile
        // is picked.
        server.user("ana@garrilin.example").remove("emails")
        val activity = signInScreen()
        signIn(activity, "ana@garrilin.example", "ana12345")
        val chooser = chooseProfile(activity, 0)
        type(chooser, R.id.login_mail_input, "ana.new@garrilin.example")
        click(chooser, R.id.login_mail_button_next)
        // The backend update is awaited before the new address is read back as the first entry.
        waitFor { server.user("ana@garrilin.example").has("emails") }
        assertEquals("ana.new@garrilin.example", server.user("ana@garrilin.example").getAsJsonArray("emails")[0].asString)
    }

    // A Google user whose profile has no birthday completes nickname, birthday and country into that profile, and one with no plan goes on to the main screen
    @Test
    fun missingProfileDataIsCompleted() {
        val activity = signInScreen()
        googleSignIn(activity, "108000000000000000001", "sam@garrilin.example", "Sam", "Reed")
        val chooser = chooseProfile(activity, 0)
        nickname(chooser, "Samuel")
        waitFor { chooser.findViewById<View>(R.id.dropdownSpinnerMonth) != null }
        birthday(chooser, 1988)
        waitFor { chooser.findViewById<View>(R.id.login_country_button_next) != null }
        click(chooser, R.id.login_country_button_next)
        // The profile is read before the wait and polled in place, so the wait only ends if the
        // backend updates this same JSON object.
        val profile = server.user("sam@garrilin.example").getAsJsonArray("accountProfiles")[0].asJsonObject
        waitFor { profile.has("year") }
        assertEquals("Samuel", profile.get("name").asString)
        assertEquals(1988, profile.get("year").asInt)
        // After the country step the chooser starts the main screen.
        assertEquals(MainActivity::class.java.name, next(chooser).component?.className)
    }
}
