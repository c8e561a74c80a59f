/*
 * Collects a birth month and year from two dropdowns during sign-up, then opens
 * CreateAccountCountryFragment with the nickname, gender and computed date of birth. onCreateView
 * reads nickname, gender and the social-login flag from arguments and then from saved state, which
 * onSaveInstanceState writes back. onViewCreated fills both dropdowns, and each selection listener
 * records its choice. Once both have a choice, Next is enabled and given its click handler, which
 * checks the age via DateTimeUtil and either moves on or shows an error dialog. The binding exists
 * only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.create_account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.FragmentContainerView
import com.garrilin.R
import com.garrilin.adapter.DropDownAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentCreateAccountBirthdayBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DateTimeUtil
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale

class CreateAccountBirthdayFragment : BaseFragment() {

    private var _binding: FragmentCreateAccountBirthdayBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    private var isFromSocialLogin = false
    /**
     * These flags become true on the first real pick and are never reset, so a later pick of
     * position 0 keeps the earlier choice.
     */
    private var selectedMonth = false
    private var selectedYear = false
    private var nickname = ""
    /**
     * selectedItemOne holds the chosen month text and selectedItemTwo the chosen year text, both
     * as shown in the dropdowns.
     */
    private var selectedItemOne = ""
    private var selectedItemTwo = ""

    /**
     * Stays -1 when no gender argument or saved value exists.
     */
    private var gender = -1

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCreateAccountBirthdayBinding.inflate(inflater, container, false)

        arguments?.let {
            // A missing nickname becomes the text "null", because toString on a null String?
            // returns that.
            nickname = it.getString("nickname").toString()
            gender = it.getInt("gender", -1)
            if (it.getBoolean("isFromSocialLogin")) {
                isFromSocialLogin = true
            }
            // Arguments are emptied after reading, so on recreation these values come only from
            // savedInstanceState, which is applied next and overrides them.
            it.clear()
        }

        savedInstanceState?.let {
            nickname = it.getString("nickname", nickname)
            gender = it.getInt("gender", gender)
            isFromSocialLogin = it.getBoolean("isFromSocialLogin", isFromSocialLogin)
        }

        if (isFromSocialLogin) {
            // Only the social-login path changes the step indicator image.
            binding.indicator2.setImageResource(R.drawable.indicator_2)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMonthDropdown()
        setupYearsDropdown()
    }

    private fun setupMonthDropdown() {
        val numberList: MutableList<String> = ArrayList()
        val months = DateFormatSymbols(Locale.getDefault()).months
        for (month in months) {
            numberList.add(month.uppercase())
        }
        // A placeholder label from the strings map is put at index 0 when the key exists, and the
        // listeners ignore position 0.
        var item = AppController.getStringsMap()["month"] as String?
        if (item != null) {
            numberList.add(0, item)
        }

        // The cast succeeds because numberList was created as an ArrayList.
        val adapter = DropDownAdapter(requireContext(), R.layout.dropdown_item, numberList as ArrayList<String>)
        binding.dropdownSpinnerMonth.setAdapter(adapter)

        binding.dropdownSpinnerMonth.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    selectedMonth = true
                    selectedItemOne = binding.dropdownSpinnerMonth.getItemAtPosition(position) as String
                    // Next is enabled by whichever dropdown is chosen second; each later pick
                    // installs the same click listener again.
                    if (selectedMonth && selectedYear) {
                        binding.loginBirthdayButtonNext.isEnabled = true
                        setButtonClick()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // no need with this
            }
        }
    }

    private fun setupYearsDropdown() {
        val numberList: MutableList<String> = ArrayList()
        // Years run from 1950 to two years before the current year, so in 2025 the last entry is
        // 2023.
        val end = Calendar.getInstance().get(Calendar.YEAR) - 2
        for (i in 1950..end) {
            numberList.add(i.toString())
        }
        var item = AppController.getStringsMap()["year"] as String?
        if (item != null) {
            numberList.add(0, item)
        }
        val adapter = DropDownAdapter(requireContext(), R.layout.dropdown_item, numberList as ArrayList<String>)
        binding.dropdownSpinnerYear.setAdapter(adapter)

        binding.dropdownSpinnerYear.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position > 0) {
                    selectedYear = true
                    selectedItemTwo = binding.dropdownSpinnerYear.getItemAtPosition(position) as String
                    if (selectedMonth && selectedYear) {
                        binding.loginBirthdayButtonNext.isEnabled = true
                        setButtonClick()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // no need with this
            }
        }
    }

    private fun setButtonClick() {
        binding.loginBirthdayButtonNext.setOnClickListener {
            if (selectedItemOne.isNotEmpty() && selectedItemTwo.isNotEmpty()) {
                val intMonth = DateTimeUtil.convertMonthStringToInt(selectedItemOne)
                // Every year entry past position 0 is a numeral, so this parse gets a number like
                // 1990.
                val intYear = selectedItemTwo.toInt()
                val timeInMillis = DateTimeUtil.calculateDateOfBirth(intMonth, intYear)
                // Assumes calculateDateOfBirth returned a value; a null here throws.
                if (DateTimeUtil.isOlderThanThirteen(timeInMillis!!)) {
                    if (isFromSocialLogin) {
                        replaceFragmentInCustomView(nickname, timeInMillis, intYear, intMonth)
                    } else {
                        replaceFragment(nickname, timeInMillis, intYear, intMonth)
                    }
                } else {
                    // The error text comes from the strings map and may be null if the key is
                    // absent.
                    showCustomDialog(AppController.getStringsMap()["register_age_validation_error"] as String?)
                }
            }
        }
    }

    private fun replaceFragmentInCustomView(nickname: String, dateOfBirth: Long, yearOfBirth: Int, monthOfBirth: Int) {
        // The new container gets the id fragmentLayout, the same id used by the replace call
        // below.
        val parent = FragmentContainerView(requireActivity())
        parent.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        parent.id = R.id.fragmentLayout
        val country = CreateAccountCountryFragment()
        val bundle = Bundle()
        bundle.putInt("gender", gender)
        // Passes isFromSocialLogin on so the country step knows which path it is on.
        bundle.putBoolean("isFromSocialLogin", true)
        bundle.putString("nickname", nickname)
        bundle.putLong("date_of_birth", dateOfBirth)
        bundle.putInt("year_of_birth", yearOfBirth)
        bundle.putInt("month_of_birth", monthOfBirth)

        country.arguments = bundle
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragmentLayout, country)
        // Added to the back stack so Back returns to this birthday step.
        fragmentTransaction.addToBackStack("")
        fragmentTransaction.commit()
    }

    /**
     * Unlike the social path, this bundle has no isFromSocialLogin entry, and the fragment goes
     * into create_account_fragment_container.
     */
    private fun replaceFragment(nickname: String, dateOfBirth: Long, yearOfBirth: Int, monthOfBirth: Int) {
        val bundle = Bundle()
        bundle.putString("nickname", nickname)
        bundle.putLong("date_of_birth", dateOfBirth)
        bundle.putInt("year_of_birth", yearOfBirth)
        bundle.putInt("month_of_birth", monthOfBirth)
        bundle.putInt("gender", gender)
        val country = CreateAccountCountryFragment()
        country.arguments = bundle
        val fragmentManager = requireActivity().supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.create_account_fragment_container, country)
        fragmentTransaction.addToBackStack("")
        fragmentTransaction.commit()
    }

    override fun populateTexts() {
        // All texts are looked up by key in the strings map; a missing key leaves the view text
        // null.
        binding.loginBirthdayMessage.text = AppController.getStringsMap()["login_birthday_message"]
        binding.loginBirthdaySecondMessage.text = AppController.getStringsMap()["login_birthday_second_message"]
        binding.loginBirthdayThirdMessage.text = AppController.getStringsMap()["login_birthday_third_message"]
        binding.loginBirthdayFourthMessage.text = AppController.getStringsMap()["login_birthday_fourth_message"]
        binding.loginBirthdayButtonNext.text = AppController.getStringsMap()["next"]
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only these three values are saved; the month and year choices are not kept here.
        outState.putString("nickname", nickname)
        outState.putInt("gender", gender)
        outState.putBoolean("isFromSocialLogin", isFromSocialLogin)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced.
        _binding = null
    }
}
