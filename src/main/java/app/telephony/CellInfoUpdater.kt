/*
 * Reports cell information once a requested cell-info update answers, whether it succeeds or
 * fails. Both callbacks first remove the pending timeout task from the handler and then pass
 * everything to CellInfoPlugin.reportOnce, together with the shared finished flag. On error, the
 * cached list from allCellInfo is reported instead, with a source tag that carries the error code.
 */
package app.telephony

import android.annotation.SuppressLint
import android.os.Handler
import android.telephony.CellInfo
import android.telephony.TelephonyManager
import result.ResultSink
import timeout.TimeoutTask
import java.util.concurrent.atomic.AtomicBoolean

class CellInfoUpdater(
    val handler: Handler,
    val timeoutTask: TimeoutTask,
    val finished: AtomicBoolean,
    val state: CellInfoPlugin,
    val resultSink: ResultSink?,
    val telephonyManager: TelephonyManager,
) : TelephonyManager.CellInfoCallback() {
    @SuppressLint("MissingPermission")
    override fun onCellInfo(cellInfo: MutableList<CellInfo>) {
        handler.removeCallbacks(timeoutTask)
        CellInfoPlugin.reportOnce(finished, state, resultSink, telephonyManager, cellInfo, "requestCellInfoUpdate")
    }

    @SuppressLint("MissingPermission")
    override fun onError(errorCode: Int, detail: Throwable?) {
        handler.removeCallbacks(timeoutTask)
        val fallback =
            try {
                // A null cached list and a SecurityException both become an empty list, so an
                // error still leads to a report.
                telephonyManager.allCellInfo ?: emptyList()
            } catch (_: SecurityException) {
                emptyList()
            }
        CellInfoPlugin.reportOnce(
            finished,
            state,
            resultSink,
            telephonyManager,
            fallback,
            "cached-error-$errorCode",
        )
    }
}
