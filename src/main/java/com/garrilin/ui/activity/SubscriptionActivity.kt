/*
 * Shows the subscription screens by choosing which fragment to add to one container based on data
 * from a PlansViewModel. onCreate reads two launch flags from the intent extras, asks the view
 * model to load plans, and then registers observers. Those observers pick the fragment: viable
 * plans lead to the first or plans screen depending on the flags and the reseller setting, and
 * purchased plans lead to the purchased screen. A false availability value shows a dialog that
 * goes back. A showPurchasedPlansFragment signal clears every fragment and reloads plans. Each add
 * is skipped when the activity is being recreated, and the shared billing connection is ended in
 * onDestroy.
 */
package com.garrilin.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.ActivitySubscriptionBinding
import com.garrilin.manager.BillingClientManager
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.ui.fragments.subscription.PurchasedPlansFragment
import com.garrilin.ui.fragments.subscription.SubscriptionFirstFragment
import com.garrilin.ui.fragments.subscription.SubscriptionPlansFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.TransformModelUtil
import com.garrilin.viewmodels.PlansViewModel

class SubscriptionActivity : BaseActivity() {
    
    private val TAG = SubscriptionActivity::class.java.simpleName
    private lateinit var binding: ActivitySubscriptionBinding
    private lateinit var plansViewModel: PlansViewModel
    private var isFromRegister = false
    private var isFromRegisterFlow = false

    override fun populateTexts() {
        // Not used here
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivitySubscriptionBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        plansViewModel = ViewModelProvider(this)[PlansViewModel::class.java]
        val statusBarHeight = DeviceUtil.getStatusBarHeight(this)
        // Top padding equal to the status bar height keeps the wrapper's content below the status
        // bar.
        binding.subscriptionWrapper.setPadding(0, statusBarHeight, 0, 0)

        val bundle = intent.extras
        if (bundle != null) {
            isFromRegister = bundle.getBoolean("is_from_register")
            isFromRegisterFlow = bundle.getBoolean("is_from_register_flow")
            bundle.clear()
        }

        // Observers attached just after this still receive a value that is already posted, because
        // LiveData delivers its latest value to an observer once the owner is started.
        plansViewModel.getPlans()
        setUpViewModels(savedInstanceState)
    }

    private fun setUpViewModels(savedInstanceState: Bundle?) {
        // A null or empty list is ignored. With isFromRegister true and the reseller showing the
        // subscription fragment, the first fragment opens. With isFromRegister true otherwise, the
        // plans fragment opens with fromMain false. When not from register, the plans fragment
        // opens with register flow false and fromMain true.
        plansViewModel.viablePlans.observe(this) {
            if (!it.isNullOrEmpty()) {
                val viablePlans = TransformModelUtil.simplifyPlans(it).toTypedArray()
                if (isFromRegister) {
                    if (ResellerProvider.showSubscriptionFragment()) {
                        Logger.log(TAG, "openSubscriptionFirstFragment")
                        openSubscriptionFirstFragment(savedInstanceState, viablePlans)
                    } else {
                        Logger.log(TAG, "openSubscriptionPlansFragment 1")
                        openSubscriptionPlansFragment(savedInstanceState, viablePlans, isFromRegisterFlow, false)
                    }
                } else {
                    Logger.log(TAG, "openSubscriptionPlansFragment 2")
                    openSubscriptionPlansFragment(savedInstanceState, viablePlans, false, true)
                }
            }
        }

        plansViewModel.purchasedPlans.observe(this) {
            if (!it.isNullOrEmpty()) {
                val purchasedPlans = TransformModelUtil.simplifyPlans(it).toTypedArray()
                openPurchasedPlansFragment(savedInstanceState, purchasedPlans)
                Logger.log(TAG, "openPurchasedPlansFragment")
            }
        }

        plansViewModel.areAnyPlansAvailable.observe(this) {
            // False means there are no plans to show, and the dialog's button runs the normal back
            // handling to leave the screen.
            if (!it) {
                showCustomDialog(AppController.stringsMap["no_plans_availabale"], button_one_click = {
                    onBackPressedDispatcher.onBackPressed()
                })
            }
        }

        plansViewModel.showPurchasedPlansFragment.observe(this) {
            // Each fragment is removed in its own transaction. commit is asynchronous, so the list
            // being indexed does not shrink during the loop. getPlans then reloads, so the
            // observers above can add fresh fragments.
            for (i in supportFragmentManager.fragments.indices) {
                supportFragmentManager.beginTransaction().remove(supportFragmentManager.fragments[i]).commit()
            }
            plansViewModel.getPlans()
        }
    }

    private fun openSubscriptionFirstFragment(savedInstanceState: Bundle?, viablePlans: Array<PlansInfoSimplified>) {
        // On recreation the fragment manager restores its fragments, so adding again would stack a
        // duplicate in the container.
        if (savedInstanceState == null) {
            val subscriptionFragment = SubscriptionFirstFragment()
            val bundle = Bundle()
            // The plans travel as a serializable array under "viable_plans", with the
            // register-flow flag beside it.
            bundle.putSerializable("viable_plans", viablePlans)
            bundle.putBoolean("is_from_register_flow", isFromRegisterFlow)
            subscriptionFragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.subscription_fragment_container, subscriptionFragment)
                    .commit()
        }
    }

    private fun openSubscriptionPlansFragment(savedInstanceState: Bundle?, viablePlans: Array<PlansInfoSimplified>, fromRegisterFlow: Boolean, fromMain: Boolean) {
        if (savedInstanceState == null) {
            val plansFragment = SubscriptionPlansFragment()
            val bundle = Bundle()
            bundle.putSerializable("viable_plans", viablePlans)
            // from_main and is_from_register_flow come from the caller, not from the fields, so
            // each routing branch above can set its own pair.
            bundle.putBoolean("from_main", fromMain)
            bundle.putBoolean("is_from_register_flow", fromRegisterFlow)
            plansFragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.subscription_fragment_container, plansFragment)
                    .commit()
        }
    }

    private fun openPurchasedPlansFragment(savedInstanceState: Bundle?, purchasedPlans: Array<PlansInfoSimplified>) {
        if (savedInstanceState == null) {
            val plansFragment = PurchasedPlansFragment()
            val bundle = Bundle()
            // Purchased plans use their own key, "purchased_plans", separate from the viable-plans
            // key used by the other two fragments.
            bundle.putSerializable("purchased_plans", purchasedPlans)
            plansFragment.arguments = bundle

            supportFragmentManager.beginTransaction()
                    .setReorderingAllowed(true)
                    .add(R.id.subscription_fragment_container, plansFragment)
                    .commit()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including configuration changes, so the billing singleton's
        // connection is ended each time this activity goes away.
        BillingClientManager.getInstance().endConnection()
    }
}
