/*
 * Turns the callback-based MeasurementManager calls into suspend functions. Each open method
 * forwards to a private companion function. That function suspends in suspendCancellableCoroutine
 * and calls the matching manager method with a new CallbackExecutor and a ResultReceiver built
 * around the continuation. The coroutine stays suspended until that continuation is resumed. The
 * class is abstract, so a subclass supplies the instance, and it may override any of the open
 * methods.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import receiver.ResultReceiver

/** Wrapper around the Measurement Manager APIs. */
abstract class MeasurementClient(
    val measurementManager: MeasurementManager
) {

    /** Gets the current status of Measurement API. */
    open suspend fun getMeasurementApiStatus(): Int {
        // Gives back whatever Int value reaches the continuation through the receiver.
        return getMeasurementApiStatusImpl(this)
    }

    open suspend fun deleteRegistrations(deleteRequest: DeletionRequest) {
        // Suspends until the deletion request's continuation is resumed, and returns nothing.
        deleteRegistrationsImpl(this, deleteRequest)
    }

    /** Registers a source for the given attribution Uri and input event. */
    open suspend fun registerSource(attributionSrc: Uri, inputEvent: InputEvent) {
        registerSourceImpl(this, attributionSrc, inputEvent)
    }

    /**
     * Web source registration goes to the registerWebSource overload that takes a request object.
     */
    open suspend fun registerWebSource(request: WebSourceRequest) {
        registerWebSourceImpl(this, request)
    }

    /**
     * Registers a trigger Uri with the measurement manager.
     *
     * @param triggerUri trigger Uri.
     */
    open suspend fun registerTrigger(triggerUri: Uri) {
        registerTriggerImpl(this, triggerUri)
    }

    open suspend fun registerWebTrigger(request: WebTriggerRequest) {
        registerWebTriggerImpl(this, request)
    }

    /**
     * This call is routed to the registerSource overload that takes a request, not to
     * registerWebSource.
     */
    open suspend fun registerWebRequest(request: WebRequest) {
        registerWebRequestImpl(this, request)
    }

    /**
     * Each call builds its own executor and receiver, so calls share no state beyond the manager.
     */
    private companion object {

        private suspend fun getMeasurementApiStatusImpl(client: MeasurementClient): Int {
            // Cancelling the caller ends the wait, but nothing here registers a cancellation
            // handler or stops the manager's operation.
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.getMeasurementApiStatus(CallbackExecutor(), ResultReceiver(cont))
            }
        }

        private suspend fun deleteRegistrationsImpl(
            client: MeasurementClient,
            deleteRequest: DeletionRequest
        ) {
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.deleteRegistrations(deleteRequest, CallbackExecutor(), ResultReceiver(cont))
            }
        }

        private suspend fun registerSourceImpl(
            client: MeasurementClient,
            attributionSrc: Uri,
            inputEvent: InputEvent
        ) {
            // The source Uri and input event are passed through unchanged, ahead of the executor
            // and receiver.
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.registerSource(
                    attributionSrc,
                    inputEvent,
                    CallbackExecutor(),
                    ResultReceiver(cont)
                )
            }
        }

        private suspend fun registerWebSourceImpl(client: MeasurementClient, request: WebSourceRequest) {
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.registerWebSource(request, CallbackExecutor(), ResultReceiver(cont))
            }
        }

        private suspend fun registerTriggerImpl(client: MeasurementClient, triggerUri: Uri) {
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.registerTrigger(
                    triggerUri,
                    CallbackExecutor(),
                    ResultReceiver(cont)
                )
            }
        }

        private suspend fun registerWebTriggerImpl(client: MeasurementClient, request: WebTriggerRequest) {
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.registerWebTrigger(request, CallbackExecutor(), ResultReceiver(cont))
            }
        }

        private suspend fun registerWebRequestImpl(client: MeasurementClient, request: WebRequest) {
            // Uses registerSource with the web request, matching the routing of registerWebRequest
            // above.
            return suspendCancellableCoroutine { cont ->
                client.measurementManager.registerSource(request, CallbackExecutor(), ResultReceiver(cont))
            }
        }
    }
}
