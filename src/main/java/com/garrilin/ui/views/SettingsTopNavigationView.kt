/*
 * A top bar with a title and a back button. The back button sends the press to the hosting
 * activity's OnBackPressedDispatcher, so any registered back callbacks run before the default back
 * behaviour.
 */
package com.garrilin.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.garrilin.databinding.SettingsTopNavigationViewBinding

class SettingsTopNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding: SettingsTopNavigationViewBinding

    init {


        val inflater = LayoutInflater.from(context)
        binding = SettingsTopNavigationViewBinding.inflate(inflater)
        addView(binding.root)


        setBackButtonClick()

    }

    private fun setBackButtonClick() {
        binding.backBtn.setOnClickListener {
            (context as AppCompatActivity)
                .onBackPressedDispatcher
                .onBackPressed()
        }
    }

    /**
     * Passing null clears the title.
     */
    fun setText(text: String?){
        binding.screenTitleTv.text = text
    }
}
