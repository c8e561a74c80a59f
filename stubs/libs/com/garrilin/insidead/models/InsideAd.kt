// Stand-in for the InsideAd SDK's ad model (com.garrilin.insidead.models).
package com.garrilin.insidead.models

class InsideAd(val name: String?, val adType: String?)
