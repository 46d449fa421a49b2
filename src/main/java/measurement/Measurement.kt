package measurement

import android.adservices.measurement.MeasurementManager
import java.util.concurrent.Executor

typealias DeletionRequest = android.adservices.measurement.DeletionRequest
typealias WebSourceRequest = android.adservices.measurement.WebSourceRegistrationRequest
typealias WebTriggerRequest = android.adservices.measurement.WebTriggerRegistrationRequest
typealias WebRequest = android.adservices.measurement.SourceRegistrationRequest

/** Runs the manager's callbacks on the thread that delivers them. */
class CallbackExecutor : Executor {
    override fun execute(command: Runnable) = command.run()
}

class MeasurementClientImpl(measurementManager: MeasurementManager) : MeasurementClient(measurementManager)
