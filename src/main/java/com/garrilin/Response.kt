/*
 * Sealed result type; Success and Exception in this package extend it.
 */
package com.garrilin

sealed class Response<out T>
