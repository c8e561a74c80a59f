/*
 * Success case of Response carrying data, which may be null.
 */
package com.garrilin

class Success<out T>(val data: T?) : Response<T>()
