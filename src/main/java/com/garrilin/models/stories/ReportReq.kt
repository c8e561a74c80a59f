/*
 * Holds a report on an object of a given type, with the reporting profile's details, a category id
 * and a description, all in mutable fields.
 */
package com.garrilin.models.stories

data class ReportReq(
    var objectType: String,
    var objectId: String,
    var profileId: String,
    var profileName: String,
    var profileImage: String,
    var reportCategoryId: String,
    var description: String
) {}
