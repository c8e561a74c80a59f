/*
 * Read-only, all-nullable content for introducing a plan: image, title, description, button title
 * and plan description; unlike the others, not Serializable.
 */
package com.garrilin.models.subscription

data class PlansIntroDetails(val id : String? = null,
                             val image : String? = null,
                             val title : String? = null,
                             val description : String? = null,
                             val buttonTitle : String? = null,
                             val planDescription : String? = null)
