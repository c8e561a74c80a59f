package com.garrilin.application

import android.Manifest
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import com.garrilin.api.RetrofitManager
import com.garrilin.manager.BillingClientManager
import com.garrilin.stub.PlayStore
import com.garrilin.repositories.ResellerRepository
import androidx.media3.exoplayer.offline.DownloadService
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import com.segment.analytics.Analytics
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLStreamHandler

// the app as a phone installs and starts it: the normal permissions of the manifest are granted, its content
// providers start before it, and each test is a fresh process, so no analytics client of a previous test remains
class TestAppController : AppController() {
    override fun onCreate() {
        // Robolectric's app holds only the permissions granted to it, so these two are granted
        // before super.onCreate starts anything that checks them.
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        (Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // nor the download services' managers of a previous test, which media3 keeps one per service class
        (DownloadService::class.java.getDeclaredField("downloadManagerHelpers").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // nor the process lifecycle of a previous test: no activity started, the app not in the background, and the startup
        // library's record of the initializers it ran cleared, so that its provider attaches the process lifecycle to this app
        for ((field, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true))
            // ProcessLifecycleOwner.get() is one object for the whole JVM; with zero counters and
            // both flags set, the next started activity dispatches ON_START again.
            ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
        isAppInBackground = false
        ResellerRepository::class.java.getDeclaredField("cachedBasicReseller").apply { isAccessible = true }.set(null, null) // nor a previous test's reseller
        // Cleared before the providers below are created, since the startup library's provider
        // builds the new instance when it is created.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // nor a previous test's billing client; the phone has the Play Store, whose billing service Play Billing resolves and binds
        BillingClientManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        val store = ComponentName(PlayStore.PACKAGE, PlayStore::class.java.name)
        shadowOf(packageManager).addServiceIfNotPresent(store)
        // Without this filter, a query for the bind action finds no service and Play Billing
        // reports the store as missing.
        shadowOf(packageManager).addIntentFilterForService(store, IntentFilter(PlayStore.BIND))
        // The intent given here names the action, the package and the resolved component, so a
        // bind naming all three gets a PlayStore binder.
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(Intent(PlayStore.BIND).setPackage(PlayStore.PACKAGE).setComponent(store), store, PlayStore())
        // create(it) hands each provider its manifest info and authority; a manifest with no
        // providers gives null, and none are created.
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        // Last, so every reset and registration above is in place when the app builds its clients.
        super.onCreate()
    }

    // the Facebook SDK opens its Graph requests itself (https://graph.facebook.com): the backend setting sends them to
    // the stand-in as well, the original host in X-Forwarded-Host; other https requests go on as they are
    companion object {
        init {
            // Made before the factory is installed, so it keeps the JDK's https handler; a URL
            // built against it with the same protocol reuses that handler instead of this factory.
            val jdkHttps = URL("https://localhost/")
            // The factory can be set once per JVM and a second call throws an Error, which
            // runCatching swallows; null for other protocols leaves them on the JDK's default
            // handlers.
            runCatching { URL.setURLStreamHandlerFactory { protocol -> if (protocol != "https") null else object : URLStreamHandler() {
                override fun openConnection(u: URL) = System.getProperty(RetrofitManager.BACKEND_PROPERTY)
                    ?.takeIf { it.isNotEmpty() && u.host.endsWith("facebook.com") }?.let { URL(it) }
                    ?.let { b -> GraphConnection(URL(b.protocol, b.host, b.port, u.file).openConnection() as HttpURLConnection, u.host) }
                    ?: URL(jdkHttps, u.toExternalForm()).openConnection()
            } } }
        }
    }
}

// the SDK's connection as Android's HttpURLConnection takes it: there chunked streaming mode is ignored on a GET, the JDK's
// connection would turn it into a failing write
private class GraphConnection(private val c: HttpURLConnection, host: String) : HttpURLConnection(c.url) {
    /**
     * Set at construction, so the header is on the wrapped connection before the SDK can connect
     * it.
     */
    init { c.setRequestProperty("X-Forwarded-Host", host) }
    override fun setChunkedStreamingMode(chunklen: Int) {}
    /**
     * Only the overridden calls reach c; any other call works on this wrapper's own fields, which
     * never connect.
     */
    override fun setRequestProperty(key: String, value: String?) = c.setRequestProperty(key, value)
    override fun getRequestProperty(key: String?): String? = c.getRequestProperty(key)
    override fun setConnectTimeout(timeout: Int) { c.connectTimeout = timeout }
    override fun setReadTimeout(timeout: Int) { c.readTimeout = timeout }
    override fun setRequestMethod(method: String) { c.requestMethod = method }
    override fun getRequestMethod(): String = c.requestMethod
    override fun setDoOutput(dooutput: Boolean) { c.doOutput = dooutput }
    override fun getOutputStream() = c.outputStream
    override fun getInputStream() = c.inputStream
    override fun getErrorStream() = c.errorStream
    override fun getResponseCode() = c.responseCode
    override fun getHeaderField(name: String?): String? = c.getHeaderField(name)
    override fun getContentType(): String? = c.contentType
    override fun connect() = c.connect()
    override fun disconnect() = c.disconnect()
    override fun usingProxy() = c.usingProxy()
}
