package com.garrilin.expandedcontrols

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

// Cast expanded controller opened from the Cast notification and mini controller
class ExpandedControlsActivity : ExpandedControllerActivity()
