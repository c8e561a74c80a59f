/*
 * Notification record where most text fields default to empty strings; status and expanded are
 * var, so a held instance can change in place.
 */
package com.garrilin.models

data class Notification(
	val id: String = "",
	val title: String = "",
	val message: String = "",
	var status: String = "",
	val sentDate: Long,
	val recepientType: String = "",
	val recepientId: String = "",
	val resellerId: String = "",
	val groupId: String = "",
	val from: String = "",
	val code: String = "",
	var expanded: Boolean,
	val contentId: String?,
	val contentType: String?,
)
