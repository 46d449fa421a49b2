package timeout

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import app.telephony.CellInfoPlugin
import result.ResultSink
import java.util.concurrent.atomic.AtomicBoolean

/** Reports the cached cells when no update arrived in time. */
class TimeoutTask(
    val finished: AtomicBoolean,
    val state: CellInfoPlugin,
    val resultSink: ResultSink?,
    val telephonyManager: TelephonyManager,
) : Runnable {
    @SuppressLint("MissingPermission")
    override fun run() {
        val cells = try { telephonyManager.allCellInfo ?: emptyList() } catch (_: SecurityException) { emptyList() }
        CellInfoPlugin.reportOnce(finished, state, resultSink, telephonyManager, cells, "cached-timeout")
    }
}
