/*
 * Holds typed references to the views of the account screen layout, so callers reach them without
 * repeated id lookups. A caller gets an instance from inflate, which builds
 * R.layout.fragment_account and hands the new root to bind, or by calling bind directly on a view
 * tree it already has. bind resolves twenty-five children by id in a fixed order. If any of them
 * is absent, it throws with that id's resource name instead of returning a partly filled object.
 * The root must be a LinearLayout, and it is stored twice: once as rootView and once as
 * accountRoot.
 */
package com.garrilin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.hbb20.CountryCodePicker;
import com.garrilin.R;
import com.garrilin.ui.views.ResellerTextInputLayout;
import com.garrilin.ui.views.SettingsTopNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once by the private constructor. Instances therefore come only from
 * bind or inflate, and those return one only after every child lookup has succeeded, so no public
 * field is left null.
 */
public final class FragmentAccountBinding implements ViewBinding {
    /**
     * The layout's top view, returned by getRoot. It is the same object as accountRoot, because
     * bind passes the one cast root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Like every public view field below except accountRoot, this is a descendant of rootView
     * found by its id in bind, not a separate view.
     */
    @NonNull
    public final MaterialButton accountChangePassBtn;

    @NonNull
    public final CountryCodePicker accountCountryCcp;

    @NonNull
    public final ImageView accountCountryDropdown;

    @NonNull
    public final FrameLayout accountCountryWrapper;

    @NonNull
    public final TextView accountDobDate;

    @NonNull
    public final TextView accountDobTv;

    @NonNull
    public final LinearLayout accountDobWrapper;

    @NonNull
    public final ImageView accountEditIv;

    @NonNull
    public final TextView accountEditSaveButton;

    /**
     * The text input and its enclosing ResellerTextInputLayout are found under two distinct ids. A
     * layout that keeps one of them but drops the other still fails in bind.
     */
    @NonNull
    public final TextInputEditText accountFirstNameInput;

    @NonNull
    public final ResellerTextInputLayout accountFirstNameLayout;

    @NonNull
    public final TextView accountFirstNameTv;

    @NonNull
    public final LinearLayout accountFirstNameWrapper;

    @NonNull
    public final ConstraintLayout accountImageWrapper;

    @NonNull
    public final CircleImageView accountIv;

    @NonNull
    public final TextInputEditText accountLastNameInput;

    @NonNull
    public final ResellerTextInputLayout accountLastNameLayout;

    @NonNull
    public final TextView accountLastNameTv;

    @NonNull
    public final LinearLayout accountLastNameWrapper;

    @NonNull
    public final LinearLayout accountLlMain;

    @NonNull
    public final TextInputEditText accountMailInput;

    @NonNull
    public final ResellerTextInputLayout accountMailLayout;

    @NonNull
    public final TextView accountMailTv;

    @NonNull
    public final LinearLayout accountMailWrapper;

    @NonNull
    public final SettingsTopNavigationView accountNavView;

    /**
     * Not found by id. bind casts the root view itself into this field, so accountRoot and
     * getRoot() are the same object.
     */
    @NonNull
    public final LinearLayout accountRoot;

    /**
     * Private, so every instance comes through bind, which has already rejected null for each
     * argument. The constructor itself does no checks and only stores the references.
     */
    private FragmentAccountBinding(@NonNull LinearLayout rootView,
                                   @NonNull MaterialButton accountChangePassBtn,
                                   @NonNull CountryCodePicker accountCountryCcp,
                                   @NonNull ImageView accountCountryDropdown,
                                   @NonNull FrameLayout accountCountryWrapper,
                                   @NonNull TextView accountDobDate, @NonNull TextView accountDobTv,
                                   @NonNull LinearLayout accountDobWrapper,
                                   @NonNull ImageView accountEditIv,
                                   @NonNull TextView accountEditSaveButton,
                                   @NonNull TextInputEditText accountFirstNameInput,
                                   @NonNull ResellerTextInputLayout accountFirstNameLayout,
                                   @NonNull TextView accountFirstNameTv,
                                   @NonNull LinearLayout accountFirstNameWrapper,
                                   @NonNull ConstraintLayout accountImageWrapper,
                                   @NonNull CircleImageView accountIv,
                                   @NonNull TextInputEditText accountLastNameInput,
                                   @NonNull ResellerTextInputLayout accountLastNameLayout,
                                   @NonNull TextView accountLastNameTv,
                                   @NonNull LinearLayout accountLastNameWrapper,
                                   @NonNull LinearLayout accountLlMain,
                                   @NonNull TextInputEditText accountMailInput,
                                   @NonNull ResellerTextInputLayout accountMailLayout,
                                   @NonNull TextView accountMailTv,
                                   @NonNull LinearLayout accountMailWrapper,
                                   @NonNull SettingsTopNavigationView accountNavView,
                                   @NonNull LinearLayout accountRoot) {
        this.rootView = rootView;
        this.accountChangePassBtn = accountChangePassBtn;
        this.accountCountryCcp = accountCountryCcp;
        this.accountCountryDropdown = accountCountryDropdown;
        this.accountCountryWrapper = accountCountryWrapper;
        this.accountDobDate = accountDobDate;
        this.accountDobTv = accountDobTv;
        this.accountDobWrapper = accountDobWrapper;
        this.accountEditIv = accountEditIv;
        this.accountEditSaveButton = accountEditSaveButton;
        this.accountFirstNameInput = accountFirstNameInput;
        this.accountFirstNameLayout = accountFirstNameLayout;
        this.accountFirstNameTv = accountFirstNameTv;
        this.accountFirstNameWrapper = accountFirstNameWrapper;
        this.accountImageWrapper = accountImageWrapper;
        this.accountIv = accountIv;
        this.accountLastNameInput = accountLastNameInput;
        this.accountLastNameLayout = accountLastNameLayout;
        this.accountLastNameTv = accountLastNameTv;
        this.accountLastNameWrapper = accountLastNameWrapper;
        this.accountLlMain = accountLlMain;
        this.accountMailInput = accountMailInput;
        this.accountMailLayout = accountMailLayout;
        this.accountMailTv = accountMailTv;
        this.accountMailWrapper = accountMailWrapper;
        this.accountNavView = accountNavView;
        this.accountRoot = accountRoot;
    }

    /**
     * Narrows ViewBinding's return type to LinearLayout, so callers need no cast. It returns the
     * same stored root on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflater builds no LayoutParams for the root, so the root's own
        // layout width and height settings are not applied. The root is also not attached
        // anywhere; the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, even when attachToParent is true. With attach false,
        // inflate returns the layout's own root rather than parent, and that root is what bind
        // needs. Parent is still passed so the root gets LayoutParams of the parent's type.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is then called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any addView, so if a child is missing, the root has already been added to
        // parent by the time bind throws.
        return bind(root);
    }

    /**
     * Accepts any view tree whose descendants carry the expected ids, including one inflated
     * outside this class. Lookups search beneath rootView, so each id must belong to a descendant
     * of it.
     */
    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; a missing one breaks out to report its id.
        int id;
        // After a break, id still holds the id that failed, so it names exactly the first missing
        // view. Views later in the order are never checked, so each failure reports only one id.
        missingId:
        {
            // Lookups run in this fixed order. For example, if both account_dob_tv and
            // account_mail_tv were absent, the error would name only account_dob_tv, because it is
            // checked first.
            id = R.id.account_change_pass_btn;
            // The result goes into a typed local without an explicit cast. A view that has this id
            // but is of another class fails with ClassCastException here, rather than taking the
            // missing-id path.
            MaterialButton accountChangePassBtn = ViewBindings.findChildViewById(rootView, id);
            if (accountChangePassBtn == null) {
                break missingId;
            }

            id = R.id.account_country_ccp;
            CountryCodePicker accountCountryCcp = ViewBindings.findChildViewById(rootView, id);
            if (accountCountryCcp == null) {
                break missingId;
            }

            id = R.id.account_country_dropdown;
            ImageView accountCountryDropdown = ViewBindings.findChildViewById(rootView, id);
            if (accountCountryDropdown == null) {
                break missingId;
            }

            id = R.id.account_country_wrapper;
            FrameLayout accountCountryWrapper = ViewBindings.findChildViewById(rootView, id);
            if (accountCountryWrapper == null) {
                break missingId;
            }

            id = R.id.account_dob_date;
            TextView accountDobDate = ViewBindings.findChildViewById(rootView, id);
            if (accountDobDate == null) {
                break missingId;
            }

            id = R.id.account_dob_tv;
            TextView accountDobTv = ViewBindings.findChildViewById(rootView, id);
            if (accountDobTv == null) {
                break missingId;
            }

            id = R.id.account_dob_wrapper;
            LinearLayout accountDobWrapper = ViewBindings.findChildViewById(rootView, id);
            if (accountDobWrapper == null) {
                break missingId;
            }

            id = R.id.account_edit_iv;
            ImageView accountEditIv = ViewBindings.findChildViewById(rootView, id);
            if (accountEditIv == null) {
                break missingId;
            }

            id = R.id.account_edit_save_button;
            TextView accountEditSaveButton = ViewBindings.findChildViewById(rootView, id);
            if (accountEditSaveButton == null) {
                break missingId;
            }

            id = R.id.account_first_name_input;
            TextInputEditText accountFirstNameInput = ViewBindings.findChildViewById(rootView, id);
            if (accountFirstNameInput == null) {
                break missingId;
            }

            id = R.id.account_first_name_layout;
            ResellerTextInputLayout accountFirstNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountFirstNameLayout == null) {
                break missingId;
            }

            id = R.id.account_first_name_tv;
            TextView accountFirstNameTv = ViewBindings.findChildViewById(rootView, id);
            if (accountFirstNameTv == null) {
                break missingId;
            }

            id = R.id.account_first_name_wrapper;
            LinearLayout accountFirstNameWrapper = ViewBindings.findChildViewById(rootView, id);
            if (accountFirstNameWrapper == null) {
                break missingId;
            }

            id = R.id.account_image_wrapper;
            ConstraintLayout accountImageWrapper = ViewBindings.findChildViewById(rootView, id);
            if (accountImageWrapper == null) {
                break missingId;
            }

            id = R.id.account_iv;
            CircleImageView accountIv = ViewBindings.findChildViewById(rootView, id);
            if (accountIv == null) {
                break missingId;
            }

            id = R.id.account_last_name_input;
            TextInputEditText accountLastNameInput = ViewBindings.findChildViewById(rootView, id);
            if (accountLastNameInput == null) {
                break missingId;
            }

            id = R.id.account_last_name_layout;
            ResellerTextInputLayout accountLastNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountLastNameLayout == null) {
                break missingId;
            }

            id = R.id.account_last_name_tv;
            TextView accountLastNameTv = ViewBindings.findChildViewById(rootView, id);
            if (accountLastNameTv == null) {
                break missingId;
            }

            id = R.id.account_last_name_wrapper;
            LinearLayout accountLastNameWrapper = ViewBindings.findChildViewById(rootView, id);
            if (accountLastNameWrapper == null) {
                break missingId;
            }

            id = R.id.account_ll_main;
            LinearLayout accountLlMain = ViewBindings.findChildViewById(rootView, id);
            if (accountLlMain == null) {
                break missingId;
            }

            id = R.id.account_mail_input;
            TextInputEditText accountMailInput = ViewBindings.findChildViewById(rootView, id);
            if (accountMailInput == null) {
                break missingId;
            }

            id = R.id.account_mail_layout;
            ResellerTextInputLayout accountMailLayout = ViewBindings.findChildViewById(rootView, id);
            if (accountMailLayout == null) {
                break missingId;
            }

            id = R.id.account_mail_tv;
            TextView accountMailTv = ViewBindings.findChildViewById(rootView, id);
            if (accountMailTv == null) {
                break missingId;
            }

            id = R.id.account_mail_wrapper;
            LinearLayout accountMailWrapper = ViewBindings.findChildViewById(rootView, id);
            if (accountMailWrapper == null) {
                break missingId;
            }

            id = R.id.account_nav_view;
            SettingsTopNavigationView accountNavView = ViewBindings.findChildViewById(rootView, id);
            if (accountNavView == null) {
                break missingId;
            }

            // The root is not among the looked-up ids; it is cast instead. A root that is not a
            // LinearLayout throws ClassCastException here, and only after all twenty-five child
            // lookups have passed.
            LinearLayout accountRoot = (LinearLayout) rootView;

            // rootView is cast again for the first argument, so the rootView and accountRoot
            // fields receive the same object.
            return new FragmentAccountBinding((LinearLayout) rootView, accountChangePassBtn,
                    accountCountryCcp, accountCountryDropdown, accountCountryWrapper, accountDobDate,
                    accountDobTv, accountDobWrapper, accountEditIv, accountEditSaveButton, accountFirstNameInput,
                    accountFirstNameLayout, accountFirstNameTv, accountFirstNameWrapper, accountImageWrapper,
                    accountIv, accountLastNameInput, accountLastNameLayout, accountLastNameTv,
                    accountLastNameWrapper, accountLlMain, accountMailInput, accountMailLayout,
                    accountMailTv, accountMailWrapper, accountNavView, accountRoot);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, which makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a missing view must catch NullPointerException. The message
        // is the fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
