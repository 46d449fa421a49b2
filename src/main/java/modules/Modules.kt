package modules

import android.content.Context
import com.google.android.gms.internal.measurement.P7

interface ModuleSelectionPolicy {
    fun resolveModuleStatus(context: Context, moduleId: String, providerInfo: ModuleVersions): P7
}

/** The local and remote versions of a module, 0 when there is none; the caller hands it in. */
interface ModuleVersions {
    fun getLocalVersion(context: Context, moduleId: String): Int
    fun getRemoteVersion(context: Context, moduleId: String, noLocalVersion: Boolean): Int
}
