package com.garrilin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garrilin.api.RetrofitManager
import com.garrilin.models.LoginReq
import com.garrilin.repositories.UserRepository
import com.garrilin.stub.BackendStub
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.SplashViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** What every test starts from: the backend stand-in on this machine, the app pointed at it by the backend setting, a network. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    protected lateinit var server: BackendStub
    protected val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        server = BackendStub.start(0)
        System.setProperty(RetrofitManager.BACKEND_PROPERTY, server.url())
        RetrofitManager.resetManager()
        online(true)
    }

    @After
    fun stopBackend() {
        server.stop()
        System.clearProperty(RetrofitManager.BACKEND_PROPERTY)
    }

    protected fun online(connected: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (connected) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // media3 downloads wait for a validated network
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    protected fun waitFor(info: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(info().toString(), condition())
    }

    /** The texts a user sees under [view]. */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The splash's bootstrap: server URLs, string tables, reseller, location. */
    protected fun bootstrap() {
        val splash = SplashViewModel()
        splash.getAllApiCalls()
        waitFor { splash.allFinishedLiveData.value == true }
    }

    /** Signs a seeded user in as the sign-in screen does; the user is fetched off the main thread, where its flow's collectors resume. */
    protected fun signIn(username: String, password: String) {
        val api = RetrofitManager.getInstance().apiInterface
        PreferencesManager.putToken(runBlocking { api.login("YOUR_APP_ID", LoginReq(username, password, "android_ott_application")) })
        var fetched = false
        Thread { runBlocking { UserRepository.getUser() }; fetched = true }.start()
        waitFor { fetched }
    }
}
