package app.telephony

import android.Manifest
import android.os.Looper
import android.telephony.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import result.ResultSink
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CellInfoPluginTest {
    private val app = RuntimeEnvironment.getApplication()
    private val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
    private val reports = mutableListOf<Map<*, *>>()
    private val sink = object : ResultSink { override fun success(result: Any?) { reports += result as Map<*, *> } }
    private val cell = CellInfoLteBuilder.newBuilder().setRegistered(true).build()

    init { shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE) }

    private fun request() {
        CellInfoPlugin(app).requestCellInfo(sink, 1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test fun reportsUpdatedCellsOnceAndCancelsTimeout() {
        telephony.setCallbackCellInfos(listOf(cell))
        request()
        assertEquals(1, reports.size)
        assertEquals("requestCellInfoUpdate", reports[0]["source"])
        assertEquals(listOf(mapOf("registered" to true, "dbm" to cell.cellSignalStrength.dbm)), reports[0]["cells"])
    }

    @Test fun errorAndTimeoutFallBackToCachedCells() {
        telephony.setAllCellInfo(listOf(cell))
        telephony.setCallbackCellInfos(emptyList())
        telephony.setRequestCellInfoUpdateErrorValues(2, null)
        request()
        telephony.setCallbackCellInfos(null)
        request()
        assertEquals(listOf("cached-error-2", "cached-timeout"), reports.map { it["source"] })
        assertEquals(1, (reports[1]["cells"] as List<*>).size)
    }

    @Test fun listenerFillsTheNextReport() {
        val plugin = CellInfoPlugin(app)
        val listener = plugin.listen()
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        telephony.setServiceState(ServiceState().apply { state = ServiceState.STATE_POWER_OFF })
        listener.onDataConnectionStateChanged(TelephonyManager.DATA_CONNECTED, TelephonyManager.NETWORK_TYPE_LTE)
        listener.onDisplayInfoChanged(TelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA, false))
        shadowOf(Looper.getMainLooper()).idle()
        telephony.setCallbackCellInfos(emptyList())
        plugin.requestCellInfo(sink, 1000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Ringing", "Power off", "Connected · LTE", "LTE · 5G NSA"),
            listOf("callState", "serviceState", "dataConnectionState", "displayTechnology").map(reports.single()::get))
    }
}
