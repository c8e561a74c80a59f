/*
 * Sets up dialog fragments whose content view is an empty View: after the view exists, the
 * subclass's populateTexts runs, and on each resume the dialog window gets a transparent
 * background and is centred. It is sized relative to the display width by orientation, with its
 * height wrapping content.
 */
package com.garrilin.ui.dialogs

import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import java.io.Serializable

public abstract class BaseDialogFragment : DialogFragment() {

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A bare View is returned instead of an inflated layout.
        return View(inflater.getContext())
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateTexts()
    }

    abstract fun populateTexts()

    // The typed getSerializable overload only exists from API 33 on.
    fun <T : Serializable> Bundle.serializable(name: String, clazz: Class<T>): T? {
        // Below API 33, the untyped result is cast unchecked to T?, so a mismatched type fails
        // only where it is used.
        return if (Build.VERSION.SDK_INT >= 33) getSerializable(name, clazz) else getSerializable(name) as T?
    }

    public override fun onResume() {
        if (getDialog() != null) {
            val dialog = getDialog()!!
            val window = dialog.getWindow()
            window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val size = Point()
            val display: Display = window.getWindowManager().getDefaultDisplay()
            display.getSize(size)
            val width = size.x

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait takes 90% of the display width, so 1080 px gives 972 px; landscape
                // takes 50%, so 2400 px gives 1200 px.
                window.setLayout((width * 0.9).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            } else {
                window.setLayout((width * 0.5).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
            }
            window.setGravity(Gravity.CENTER)
        }
        super.onResume()
    }

}
