/*
 * Hosts account creation and, on first creation, adds a starting fragment to
 * create_account_fragment_container. ResellerProvider.showExtendedLoginFlow() picks the fragment:
 * CreateAccountNicknameFragment when it is true, RegisterFragment when it is false.
 */
package com.garrilin.ui.activity

import android.os.Bundle
import com.garrilin.R
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.ActivityCreateAccountBinding
import com.garrilin.ui.fragments.create_account.CreateAccountNicknameFragment
import com.garrilin.ui.fragments.login_register_simple_flow.RegisterFragment

class CreateAccountActivity : BaseActivity() {
    private lateinit var binding: ActivityCreateAccountBinding

    private val TAG = "CreateAccountActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityCreateAccountBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        addFirstFragment(savedInstanceState)

    }

    override fun populateTexts() {
    }

    private fun addFirstFragment(savedInstanceState: Bundle?) {
        // After recreation the fragment manager restores the earlier fragment, so this check stops
        // a second copy from being added.
        if (savedInstanceState == null) {
            if (ResellerProvider.showExtendedLoginFlow()) {
                // The fragment is added by class with null arguments, and the fragment manager
                // creates the instance.
                supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                    .add(
                        R.id.create_account_fragment_container,
                        CreateAccountNicknameFragment::class.java, null
                    )
                    .commit()
            } else {
                supportFragmentManager.beginTransaction().setReorderingAllowed(true)
                    .add(R.id.create_account_fragment_container, RegisterFragment::class.java, null)
                    .commit()
            }


        }
    }

}
