package availability

import android.content.Context
import android.content.pm.PackageManager

object ServicesVersion {
    const val VERSION_CODE = 12451000
}

class ServicesAvailability {
    /** 0 when the services package is at least [minVersion], 1 when it is missing, 2 when it is older. */
    fun checkAvailability(context: Context, minVersion: Int): Int = try {
        if (context.packageManager.getPackageInfo(PACKAGE, 0).longVersionCode >= minVersion) 0 else 2
    } catch (_: PackageManager.NameNotFoundException) {
        1
    }

    companion object {
        const val PACKAGE = "com.google.android.gms"
        @JvmField val INSTANCE = ServicesAvailability()
    }
}
