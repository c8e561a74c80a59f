/*
 * Avatar record where only id is required; every field stays mutable.
 */
package com.garrilin.models

data class Avatars(var id: String, var url: String? = null, var name: String? = null, var locked: Boolean? = null,var tag : String? = null)
