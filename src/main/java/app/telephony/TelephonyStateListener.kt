/*
 * Keeps CellInfoPlugin's live telephony fields up to date from system callbacks: signal strength,
 * service state, display technology, data connection and call state. Each callback only writes its
 * own plugin fields and turns raw values into readable labels, partly through the plugin's own
 * name helpers. Nothing is read back here, and the callbacks can arrive in any order.
 */
package app.telephony

import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.TelephonyCallback
import android.telephony.TelephonyDisplayInfo
import android.telephony.TelephonyManager

class TelephonyStateListener(val state: CellInfoPlugin) :
    TelephonyCallback(),
    TelephonyCallback.SignalStrengthsListener,
    TelephonyCallback.ServiceStateListener,
    TelephonyCallback.DisplayInfoListener,
    TelephonyCallback.DataConnectionStateListener,
    TelephonyCallback.CallStateListener {

    override fun onSignalStrengthsChanged(signalStrength: SignalStrength) {
        // Keeps the strongest reading across all technologies. For example, LTE at -95 and NR at
        // -105 give -95, and an empty list gives null.
        state.callbackSignalStrengthDbm =
            signalStrength.cellSignalStrengths.maxOfOrNull { it.dbm }
        // Stamps when the signal value above was sampled.
        state.callbackTimestampMillis = System.currentTimeMillis()
    }

    override fun onServiceStateChanged(serviceState: ServiceState) {
        state.callbackServiceState = state.getServiceStateName(serviceState.state)
    }

    override fun onDisplayInfoChanged(telephonyDisplayInfo: TelephonyDisplayInfo) {
        val overrideState = telephonyDisplayInfo.overrideNetworkType
        // The raw override code is kept as well as the label built below.
        state.displayOverrideState = overrideState
        val network = state.getNetworkTypeName(telephonyDisplayInfo.networkType)
        val override =
            when (overrideState) {
                TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_CA -> "LTE CA"
                TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_LTE_ADVANCED_PRO -> "LTE Advanced Pro"
                TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA -> "5G NSA"
                TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_ADVANCED -> "5G Advanced"
                else -> null
            }
        // Gives the network name alone when there is no override or it is not recognised,
        // otherwise the name, " · " and the override label.
        state.displayTechnology =
            if (override == null) network else "$network · $override"
    }

    /**
     * The parameter named state shadows the plugin property, which is why the plugin is reached
     * through this.state below.
     */
    override fun onDataConnectionStateChanged(state: Int, networkType: Int) {
        // DATA_DISCONNECTED and any unknown code both fall to "Disconnected".
        val connection =
            when (state) {
                TelephonyManager.DATA_CONNECTED -> "Connected"
                TelephonyManager.DATA_CONNECTING -> "Connecting"
                TelephonyManager.DATA_SUSPENDED -> "Suspended"
                TelephonyManager.DATA_DISCONNECTING -> "Disconnecting"
                else -> "Disconnected"
            }
        this.state.callbackDataConnectionState =
            "$connection · ${this.state.getNetworkTypeName(networkType)}"
    }

    /**
     * The parameter again shadows the plugin, and any code other than ringing or off-hook is shown
     * as "Idle".
     */
    override fun onCallStateChanged(state: Int) {
        this.state.callbackCallState =
            when (state) {
                TelephonyManager.CALL_STATE_RINGING -> "Ringing"
                TelephonyManager.CALL_STATE_OFFHOOK -> "Off-hook"
                else -> "Idle"
            }
    }
}
