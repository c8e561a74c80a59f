// Stand-in for the BlurView library (eightbitlab.com.blurview): blurring is a renderer's work and is
// not rebuilt here; BlurView is a plain FrameLayout that lays out its children.
package eightbitlab.com.blurview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

interface BlurAlgorithm

class RenderEffectBlur : BlurAlgorithm

class RenderScriptBlur(context: Context) : BlurAlgorithm

class BlurViewFacade internal constructor() {
    fun setBlurRadius(radius: Float) = this

    fun setBlurEnabled(enabled: Boolean) = this
}

class BlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setupWith(rootView: ViewGroup, algorithm: BlurAlgorithm) = BlurViewFacade()
}
