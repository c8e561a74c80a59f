/*
 * App-wide helpers. One stores a fresh random session id in preferences. The other reads the
 * installed version code, branching on API level.
 */
package com.garrilin.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object AppUtil {

    /**
     * Each call overwrites the stored session id with a new UUID.
     */
    fun generateAppSessionId() {
        val appSessionId = StringUtil.generateRandomUUID()
        PreferencesManager.putAppSessionId(appSessionId)
    }

    /**
     * Lookup failures and a NullPointerException are logged, not rethrown, and the function
     * returns -1.0 instead of a code.
     */
    fun getVersionCode(context: Context): Double {
        try {
            val pI = getPackageInfoCompat(context.packageManager, context.packageName, 0)
            return getVersionCode(pI)
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.logError("getVersionCode", "Version Name not available: ", e)
        } catch (e: NullPointerException) {
            Logger.logError("getVersionCode", "Context is null: ", e)
        }
        return -1.0
    }

    @Suppress("DEPRECATION")
    private fun getPackageInfoCompat(packageManager: PackageManager, packageName: String, flags: Int = 0): PackageInfo {
        // From API 33 the flags must be wrapped in PackageInfoFlags. The int overload is
        // deprecated there, hence the suppression.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            packageManager.getPackageInfo(packageName, flags)
        }
    }

    private fun getVersionCode(packageInfo: PackageInfo): Double {
        // From API 28 longVersionCode is read, which also carries the major part. Older levels use
        // the int versionCode.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toDouble()
        } else packageInfo.versionCode.toDouble()
    }

}
