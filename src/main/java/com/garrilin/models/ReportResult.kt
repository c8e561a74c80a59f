/*
 * Report outcome: nullable success flag and a nullable integer error code.
 */
package com.garrilin.models

data class ReportResult (val success: Boolean?, val errorCode:Int?)
