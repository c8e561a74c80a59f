/*
 * Wraps a thrown Throwable as the failure case of Response.
 */
package com.garrilin

class Exception<out T>(val e : Throwable) : Response<T>()
