package com.garrilin

import android.os.Looper
import com.garrilin.api.RetrofitManager
import com.garrilin.stub.BackendStub
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.ServerUrlUtil
import com.garrilin.viewmodels.SplashViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var server: BackendStub

    @Before
    fun startBackend() {
        server = BackendStub.start(0)
        System.setProperty(RetrofitManager.BACKEND_PROPERTY, server.url())
        RetrofitManager.resetManager()
    }

    @After
    fun stopBackend() {
        server.stop()
        System.clearProperty(RetrofitManager.BACKEND_PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    // J1: the bootstrap resolves the server URLs, then loads the string tables, the reseller and the location
    @Test
    fun bootstrapLoadsStringsResellerAndLocation() {
        val viewModel = SplashViewModel()
        viewModel.getAllApiCalls()
        waitFor { viewModel.allFinishedLiveData.value == true }
        assertEquals(server.url(), ServerUrlUtil.baseUrl)
        PreferencesManager.putSelectedLanguage("es")
        val expected = server.state().getAsJsonObject("strings").getAsJsonObject("es").get("skip").asString
        assertEquals(expected, PreferencesManager.getActiveStringsTable()["skip"])
        assertEquals(server.state().getAsJsonObject("reseller").get("id").asString, PreferencesManager.getBasicReseller()?.id)
        assertEquals(server.state().getAsJsonObject("geo").get("countryCode").asString, PreferencesManager.getCountryCode())
    }
}
