// Stand-in for the analytics service: it keeps the logged events as origin, name and parameters.
package analytics

import android.os.Bundle

class AnalyticsLogger : EventLogger {
    val events = mutableListOf<Triple<String, String, Bundle?>>()

    override fun logEvent(origin: String, name: String, params: Bundle?) {
        events += Triple(origin, name, params)
    }
}
