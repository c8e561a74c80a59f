/*
 * An ImageSource variant that carries only an integer resource identifier.
 */
package com.garrilin.models

data class ResourceImage(val resId: Int) : ImageSource()
