/*
 * Schedule tab entry; both title and tag are mutable after construction.
 */
package com.garrilin.models

data class ScheduleTabs(var title: String, var tag: String) {

}
