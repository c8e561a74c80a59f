/*
 * A compound view that wraps a checkbox and an error icon. Callers call setError to show the icon
 * after a failed check. The icon hides again as soon as the box is checked, and unchecking does
 * not bring it back.
 */
package com.garrilin.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.garrilin.databinding.ItemErrorCheckboxBinding

class ErrorCheckbox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ItemErrorCheckboxBinding

    init {
        init()
    }

    private fun init() {
        // Inflated without a parent and then added as the only child of this RelativeLayout, so
        // the layout params on the XML root are not applied.
        binding = ItemErrorCheckboxBinding.inflate(LayoutInflater.from(context))
        addView(binding.root)

        binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.checkboxErrorIcon.visibility = View.GONE
            }
        }
    }

    fun setChecked(checked: Boolean?) {
        // A null value counts as unchecked.
        binding.checkbox.isChecked = checked ?: false
    }

    fun isChecked(): Boolean {
        return binding.checkbox.isChecked
    }

    fun setError() {
        binding.checkboxErrorIcon.visibility = View.VISIBLE
    }
}
