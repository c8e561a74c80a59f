/*
 * Shows a loading indicator whose heading comes from the string map and keeps the layout text when
 * the key is absent.
 */
package com.garrilin.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilin.application.AppController
import com.garrilin.databinding.DialogLoadingBinding

class LoadingDialog : BaseDialogFragment() {

    private lateinit var binding: DialogLoadingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so that back presses and outside touches cannot dismiss it; the code
        // that showed it must dismiss it.
        isCancelable = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogLoadingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun populateTexts() {
        AppController.stringsMap["loading"]?.let { binding.dialogLoadingHeading.text = it }
    }

    companion object {
        fun newInstance(): LoadingDialog = LoadingDialog()
    }
}
