package com.garrilin

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.application.AppController
import com.garrilin.ui.activity.BuyActivity
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.subscription.PurchasedPlansFragment
import com.garrilin.ui.fragments.subscription.SubscriptionFirstFragment
import com.garrilin.ui.fragments.subscription.SubscriptionPlansFragment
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
        // The dialog fragment exists before its view, so the test waits for the view and
        // requireView cannot fail.
        waitFor { (fm.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.view != null }
        return texts((fm.findFragmentByTag("custom_dialog_tag") as CustomDialog).requireView())
    }

    private fun guest() = server.user("guest@garrilin.example")

    // The plans screen once the store has priced its list
    private fun plansScreen(activity: SubscriptionActivity): SubscriptionPlansFragment {
        // The test waits for laid-out rows, not just the fragment, because the list fills only
        // after the store query.
        waitFor { activity.supportFragmentManager.fragments.any { it is SubscriptionPlansFragment && (it.view?.findViewById<RecyclerView>(R.id.plans_RV)?.childCount ?: 0) > 0 } }
        return activity.supportFragmentManager.fragments.first { it is SubscriptionPlansFragment } as SubscriptionPlansFragment
    }

    // The plans screen lists the stand-in's plan at the store's price; confirming with no plan picked asks for one,
    // with the plan picked it opens the purchase, which ends unpaid at the store: the user cancelled, nothing is recorded
    @Test
    fun planPurchaseEndsUnpaid() {
        signIn("guest@garrilin.example", "guest1234")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val fragment = plansScreen(activity)
        val plans = fragment.requireView()
        val item = plans.findViewById<RecyclerView>(R.id.plans_RV).getChildAt(0)
        // The rendered texts serve as the failure message.
        assertTrue(texts(item).toString(), texts(item).contains("USD$9.99"))
        plans.findViewById<View>(R.id.plans_confirm_button).performClick()
        assertTrue(dialogTexts(activity, fragment.parentFragmentManager).contains(AppController.stringsMap["purchase_plan_error"]))
        (fragment.parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog).dismissNow()
        item.performClick()
        plans.findViewById<View>(R.id.plans_confirm_button).performClick()
        // Confirming with a plan picked starts the purchase activity, carrying the plan's store
        // id.
        val intent = next(activity)
        assertEquals("garrilin.premium.monthly", intent.getStringExtra("storeId"))
        val buy = Robolectric.buildActivity(BuyActivity::class.java, intent).setup().get()
        waitFor { buy.isFinishing }
        assertEquals(6, shadowOf(buy).resultCode)
        // The failed purchase writes no services to the user on the server.
        assertFalse(guest().has("services"))
    }

    // Restore purchases asks the store, which holds none for the user: the app says nothing was restored
    @Test
    fun restoreFindsNoPurchases() {
        signIn("guest@garrilin.example", "guest1234")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val plans = plansScreen(activity)
        plans.requireView().findViewById<View>(R.id.plans_restore_purchases).performClick()
        assertTrue(dialogTexts(activity, plans.parentFragmentManager).contains(AppController.stringsMap["no_purchases_restored"]))
        assertFalse(guest().has("services"))
    }

    // A web plan set on the stand-in is listed as purchased at the store's price; its cancel is recorded by the stand-in
    @Test
    fun purchasedPlanCancelled() {
        // The web plan is set before sign-in, so the purchased list has it to show.
        subscribe("ana@garrilin.example")
        signIn("ana@garrilin.example", "ana12345")
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        fun list() = activity.supportFragmentManager.fragments.firstOrNull { it is PurchasedPlansFragment }?.view?.findViewById<RecyclerView>(R.id.purchased_plans_RV)
        waitFor { (list()?.childCount ?: 0) > 0 }
        val item = list()!!.getChildAt(0)
        assertTrue(texts(item).toString(), texts(item).containsAll(listOf("Premium (Garrilin)", "USD$9.99")))
        item.findViewById<View>(R.id.purchased_item_cancel_btn).performClick()
        // Cancelling marks the service with a cancelingDate rather than removing it.
        waitFor { server.user("ana@garrilin.example").getAsJsonArray("services")[0].asJsonObject.has("cancelingDate") }
    }

    // After registration the intro comes first and holds the back key; "free premium trial" opens the plans,
    // back returns to the intro, "skip" opens the main screen
    @Test
    fun introAfterRegister() {
        signIn("guest@garrilin.example", "guest1234")
        // Both extras mark the register flow that puts the intro first.
        val intent = android.content.Intent(context, SubscriptionActivity::class.java).putExtra("is_from_register", true).putExtra("is_from_register_flow", true)
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        fun intro() = activity.supportFragmentManager.fragments.firstOrNull { it is SubscriptionFirstFragment && it.isResumed }?.view
        waitFor { intro() != null }
        assertTrue(texts(intro()!!).contains(AppController.stringsMap["free_premium_trial"]))
        // Back on the intro is consumed, and the activity stays.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)
        intro()!!.findViewById<View>(R.id.subscription1_button_next).performClick()
        waitFor { activity.supportFragmentManager.fragments.any { it is SubscriptionPlansFragment } }
        (activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.dismissNow()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { intro() != null }
        intro()!!.findViewById<View>(R.id.subscription1_button_skip).performClick()
        assertEquals(com.garrilin.ui.activity.MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Skip also finishes the subscription screen.
        assertTrue(activity.isFinishing)
    }
}
