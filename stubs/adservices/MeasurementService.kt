// Stand-in for the AdServices measurement service: a MeasurementManager that keeps registrations
// in memory and answers through the given executor and receiver. Uris must use https.
package adservices

import android.adservices.measurement.*
import android.content.Context
import android.net.Uri
import android.os.OutcomeReceiver
import android.view.InputEvent
import java.util.concurrent.Executor

class MeasurementService(context: Context) : MeasurementManager(context) {
    val sources = mutableListOf<Uri>()
    val triggers = mutableListOf<Uri>()

    /**
     * Registrations are only appended to these lists here, unlike the platform manager, which
     * passes them to the AdServices system service.
     */
    private fun add(to: MutableList<Uri>, uris: List<Uri>, executor: Executor?, receiver: OutcomeReceiver<Any, Exception>?) =
        executor!!.execute {
            if (uris.all { it.scheme == "https" }) {
                to += uris
                receiver?.onResult(Any())
            } else receiver?.onError(IllegalArgumentException("Uri must use https: $uris"))
        }

    override fun registerSource(attributionSource: Uri, inputEvent: InputEvent?, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) =
        add(sources, listOf(attributionSource), executor, callback)

    override fun registerSource(request: SourceRegistrationRequest, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) =
        add(sources, request.registrationUris, executor, callback)

    override fun registerWebSource(request: WebSourceRegistrationRequest, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) =
        add(sources, request.sourceParams.map { it.registrationUri }, executor, callback)

    override fun registerTrigger(trigger: Uri, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) =
        add(triggers, listOf(trigger), executor, callback)

    override fun registerWebTrigger(request: WebTriggerRegistrationRequest, executor: Executor?, callback: OutcomeReceiver<Any, Exception>?) =
        add(triggers, request.triggerParams.map { it.registrationUri }, executor, callback)

    override fun deleteRegistrations(request: DeletionRequest, executor: Executor, callback: OutcomeReceiver<Any, Exception>) =
        executor.execute {
            val hosts = (request.originUris + request.domainUris).map { it.host }
            for (list in listOf(sources, triggers)) list.removeAll { hosts.isEmpty() || it.host in hosts }
            callback.onResult(Any())
        }

    /**
     * This stub always reports enabled, whereas the platform reports the device's actual API
     * state.
     */
    override fun getMeasurementApiStatus(executor: Executor, callback: OutcomeReceiver<Int, Exception>) =
        executor.execute { callback.onResult(MEASUREMENT_API_STATE_ENABLED) }
}
