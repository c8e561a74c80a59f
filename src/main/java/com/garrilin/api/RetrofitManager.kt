/*
 * Builds the app's Retrofit API interfaces once and shares them through a lazily created instance.
 * Every request of these clients passes an interceptor that may reroute it to the host in the
 * garrilin.backend system property. Requests of the auth interface also get the stored login's
 * bearer token. Suspend methods returning Result are served by ResultCall, which turns HTTP and
 * network errors into Result failures, and a reflection proxy then unboxes those Results.
 * resetManager drops the instance so the next access rebuilds it, and mediaDataSourceFactory gives
 * Media3 the same reroute.
 */
package com.garrilin.api

import com.garrilin.utils.DefaultGson
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.ServerUrlUtil
import android.net.Uri
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.ResolvingDataSource
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

class RetrofitManager private constructor() {

    val apiAuthInterface: ApiAuthInterface
    val apiInterface: ApiInterface
    val apiBasicInterface: ApiBasicInterface

    init {
        // authClient is derived from this client with newBuilder, so it keeps the reroute
        // interceptor and runs the token interceptor after it.
        val client = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor { chain -> chain.proceed(redirect(chain.request())) }
            .build()
        // Only the API that acts for the user carries its token; the public calls and the upload URLs handed out don't
        val authClient = client.newBuilder()
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                // The token is read per request, so a new login applies without a rebuild; with no
                // token the request goes out without Authorization.
                PreferencesManager.getToken()?.access_token?.let {
                    request.header("Authorization", "Bearer $it")
                }
                chain.proceed(request.build())
            }
            .build()
        // The base URL is fixed here, so a later ServerUrlUtil.setupBaseUrl only takes effect
        // after resetManager. Retrofit asks call adapter factories in order; the Result factory
        // answers null for other return types, which leaves them to RxJava.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrlUtil.baseUrl)
            .client(client)
            .addCallAdapterFactory(ResultCallAdapterFactory())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(DefaultGson.instance))
            .build()
        apiAuthInterface = unboxResults(retrofit.newBuilder().client(authClient).build().create(ApiAuthInterface::class.java))
        apiInterface = unboxResults(retrofit.create(ApiInterface::class.java))
        apiBasicInterface = unboxResults(retrofit.create(ApiBasicInterface::class.java))
    }

    // A suspend function returning Result that does not suspend hands the Result back unboxed; Retrofit hands it
    // back boxed whenever the answer arrives before the caller has suspended, so it is unboxed here
    private inline fun <reified T : Any> unboxResults(api: T): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            val value = try { method.invoke(api, *(args ?: emptyArray())) } catch (e: InvocationTargetException) { throw e.targetException }
            // The call above rethrows the method's own exception rather than
            // InvocationTargetException. A returned Result is replaced by what its unbox-impl
            // method returns; any other value passes through.
            if (value?.javaClass == Result::class.java) Result::class.java.getMethod("unbox-impl").invoke(value) else value
        } as T

    // The original host travels in X-Forwarded-Host
    private fun redirect(request: Request): Request {
        // The request stays unchanged when the setting is absent or the request already targets
        // that backend.
        val url = toBackend(request.url) ?: return request
        return request.newBuilder().url(url).header("X-Forwarded-Host", request.url.host).build()
    }

    // Lets Retrofit interfaces declare `suspend fun x(): Result<T>`: HTTP errors become failures with HttpException
    private class ResultCallAdapterFactory : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java) return null
            // For suspend fun x(): Result<User>, Retrofit asks for Call<Result<User>>: callType is
            // Result<User> and resultType is User, which Gson parses. A Call of another type fails
            // the next check; non-Call types already failed the check above.
            val callType = getParameterUpperBound(0, returnType as ParameterizedType)
            if (getRawType(callType) != Result::class.java) return null
            val resultType = getParameterUpperBound(0, callType as ParameterizedType)
            return object : CallAdapter<Any, Call<Result<Any?>>> {
                override fun responseType() = resultType
                override fun adapt(call: Call<Any>): Call<Result<Any?>> = ResultCall(call)
            }
        }
    }

    private class ResultCall(private val delegate: Call<Any>) : Call<Result<Any?>> {
        override fun enqueue(callback: Callback<Result<Any?>>) {
            delegate.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // A 2xx without a body gives success(null); any other status gives a failure
                    // holding the response in HttpException.
                    val result = if (response.isSuccessful) Result.success(response.body())
                    else Result.failure(HttpException(response))
                    // This is always a successful Response, so the suspend caller resumes with the
                    // Result instead of an exception.
                    callback.onResponse(this@ResultCall, Response.success(result))
                }

                override fun onFailure(call: Call<Any>, t: Throwable) {
                    callback.onResponse(this@ResultCall, Response.success(Result.failure(t)))
                }
            })
        }

        /**
         * Only enqueue, the path suspend calls take, is supported.
         */
        override fun execute(): Response<Result<Any?>> = throw UnsupportedOperationException()
        override fun clone(): Call<Result<Any?>> = ResultCall(delegate.clone())
        override fun isExecuted() = delegate.isExecuted
        override fun cancel() = delegate.cancel()
        override fun isCanceled() = delegate.isCanceled
        override fun request(): Request = delegate.request()
        override fun timeout() = delegate.timeout()
    }

    companion object {
        const val BACKEND_PROPERTY = "garrilin.backend"
        private var manager: RetrofitManager? = null

        /**
         * This keeps the getter from clashing on the JVM with getInstance() below.
         */
        @get:JvmName("managerInstance")
        val instance: RetrofitManager
            get() = manager ?: RetrofitManager().also { manager = it }

        fun getInstance(): RetrofitManager = instance

        fun resetManager() {
            manager = null
        }

        // The setting garrilin.backend (a system property, e.g. http://127.0.0.1:8089/) sends every request to that
        // host instead: the URL with its scheme, host and port swapped, the path kept; null without the setting
        private fun toBackend(url: HttpUrl): HttpUrl? {
            // The property is read on every call, so setting or clearing it needs no rebuild. An
            // empty value counts as unset, and a non-HTTP value makes toHttpUrl throw.
            val backend = System.getProperty(BACKEND_PROPERTY)?.takeIf { it.isNotEmpty() }?.toHttpUrl() ?: return null
            if (url.host == backend.host && url.port == backend.port) return null
            return url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        }

        // Media3's own HTTP (players, downloads) follows the same setting
        fun mediaDataSourceFactory(): DataSource.Factory = ResolvingDataSource.Factory(DefaultHttpDataSource.Factory()) { spec ->
            val url = spec.uri.toString().toHttpUrlOrNull()
            // URIs that aren't HTTP URLs, such as local files, and URLs that aren't rerouted keep
            // the original spec.
            val target = url?.let(::toBackend) ?: return@Factory spec
            spec.withUri(Uri.parse(target.toString())).withAdditionalHeaders(mapOf("X-Forwarded-Host" to url.host))
        }
    }
}
