package com.garrilin

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.garrilin.application.AppController
import com.garrilin.repositories.PlansRepository
import com.garrilin.ui.activity.BuyActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.subscription.PurchasedPlansFragment
import com.garrilin.ui.fragments.subscription.SubscriptionFirstFragment
import com.garrilin.ui.fragments.subscription.SubscriptionPlansFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.PlansViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PlansTest : BackendTest() {
    @Before
    fun bootstrapFirst() = bootstrap()

    /** Waits for the shown dialog and returns its texts. */
    private fun dialogTexts(activity: FragmentActivity, fm: androidx.fragment.app.FragmentManager = activity.supportFragmentManager): List<String> {
        waitFor { (fm.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.view != null }
        return texts((fm.findFragmentByTag("custom_dialog_tag") as CustomDialog).requireView())
    }

    private fun guest() = server.user("guest@garrilin.example")

    // J62/J63: the plans screen gets the stand-in's plan for sale; with no store the code's "something went wrong"
    // path ends it, the restore button stays inert, confirming without a plan asks for one, and nothing is bought
    @Test
    fun plansWithoutStoreGrantNothing() {
        signIn("guest@garrilin.example", "guest1234")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val plans = ViewModelProvider(activity)[PlansViewModel::class.java]
        waitFor { plans.viablePlans.value != null }
        assertEquals(listOf("garrilin.premium.monthly"), plans.viablePlans.value!!.map { it.googleInAppProductId })
        waitFor { activity.supportFragmentManager.fragments.any { it is SubscriptionPlansFragment } }
        val fragment = activity.supportFragmentManager.fragments.first { it is SubscriptionPlansFragment }
        assertTrue(dialogTexts(activity, fragment.parentFragmentManager).contains(AppController.stringsMap["something_went_wrong"]))
        (fragment.parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog).dismissNow()
        fragment.requireView().findViewById<View>(R.id.plans_restore_purchases).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, fragment.parentFragmentManager.findFragmentByTag("custom_dialog_tag"))
        fragment.requireView().findViewById<View>(R.id.plans_confirm_button).performClick()
        assertTrue(dialogTexts(activity, fragment.parentFragmentManager).contains(AppController.stringsMap["purchase_plan_error"]))
        assertFalse(guest().has("services"))
    }

    // J44/J62: buying reaches the store call; with no store it ends cancelled on the server-error dialog, nothing recorded
    @Test
    fun buyWithoutStoreEndsCancelled() {
        signIn("guest@garrilin.example", "guest1234")
        val intent = BuyActivity.createIntent(context, "package_plan", "premium", "Premium", "garrilin.premium.monthly", "subscription")
        val activity = Robolectric.buildActivity(BuyActivity::class.java, intent).setup().get()
        assertTrue(dialogTexts(activity).contains(AppController.stringsMap["server_error"]))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(guest().has("services"))
        runBlocking { PlansRepository().getUserServices() }
        assertFalse(PreferencesManager.getAvailableFeatures()!!.downloadOfflineOption == true)
    }

    // J64: a plan set on the stand-in shows as purchased; cancelling it (the web-plan cancel) is recorded by the stand-in
    @Test
    fun purchasedPlanCancelled() {
        subscribe("ana@garrilin.example")
        signIn("ana@garrilin.example", "ana12345")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val plans = ViewModelProvider(activity)[PlansViewModel::class.java]
        waitFor { activity.supportFragmentManager.fragments.any { it is PurchasedPlansFragment } }
        val purchased = plans.purchasedPlans.value!!.single()
        assertEquals("premium", purchased.id)
        assertEquals(4102444800000, purchased.expiration_date)
        plans.cancelWebPlan(purchased.id!!)
        waitFor { plans.webPlanCanceled.value == true }
        assertTrue(server.user("ana@garrilin.example").getAsJsonArray("services")[0].asJsonObject.has("cancelingDate"))
    }

    // J65: after registration the intro comes first and holds the back key; "free premium trial" opens the plans,
    // back returns to the intro, "skip" opens the main screen
    @Test
    fun introAfterRegister() {
        signIn("guest@garrilin.example", "guest1234")
        val intent = android.content.Intent(context, SubscriptionActivity::class.java).putExtra("is_from_register", true).putExtra("is_from_register_flow", true)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        fun intro() = activity.supportFragmentManager.fragments.firstOrNull { it is SubscriptionFirstFragment && it.isResumed }?.view
        waitFor { intro() != null }
        assertTrue(texts(intro()!!).contains(AppController.stringsMap["free_premium_trial"]))
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        intro()!!.findViewById<View>(R.id.subscription1_button_next).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SubscriptionPlansFragment } }
        (activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.dismissNow()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { intro() != null }
        intro()!!.findViewById<View>(R.id.subscription1_button_skip).performClick()
        assertEquals(com.garrilin.ui.activity.MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
