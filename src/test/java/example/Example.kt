package example

import android.adservices.measurement.*
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.net.Uri
import android.content.Context
import android.os.*
import android.view.*
import android.widget.FrameLayout
import app.firestore.watch.*
import app.flags.FlagFactory
import app.telephony.CellInfoPlugin
import app.ui.animation.VisibilityAnimatorListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.firestore.*
import components.Component
import handler.*
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import stream.PipelineResponse
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

class Model : androidx.lifecycle.ViewModel()

/** Plays the hosts' part for each job and prints what it returns. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test fun run() {
        val app = RuntimeEnvironment.getApplication()
        val docs = TaskCompletionSource<c0_2>()
        val watch = WatchStreamCallback(FirestoreClient(CredentialsProvider("tok"), serializer.RemoteSerializer()), b0_2("db", docs, mutableListOf(), b0_2.Pipeline("db")))
        val time = com.google.protobuf.Timestamp.newBuilder().setSeconds(9).build()
        watch.onMessage(PipelineResponse(time, listOf(PipelineResponse.Result("projects/p/databases/d/documents/c/sf", emptyMap(), time, time))))
        watch.onClose(rpc.Status(H_2.OK))
        println("firestore: ${docs.task.result.run { executionTime to results.map { it.ref?.key } }}")

        val f = FlagFactory.PRIMARY_FACTORY
        val versions = object : com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.IVersions {
            override fun zza(context: Context, moduleId: String) = 3
            override fun zzb(context: Context, moduleId: String, noLocalVersion: Boolean) = 5
        }
        val registrar = object : com.google.firebase.components.ComponentRegistrar {
            override val components = listOf(Component("lib", emptySet(), emptySet(), 1, 0, { "made" }, emptySet()))
        }
        println("flags: ${FlagFactory.fromString("a/b")} ${f.create(Model::class.java)} ${listOf(27, 28, 29).map { FlagFactory(it).getFlagValue() }} " +
            "${f.selectModule(app, "m", versions).selection} ${FlagFactory(18).createCryptoInstance("AES", null)} " +
            "${(f.wrapComponents(registrar)[0] as Component).factory.create(null)} ${f.resolveName("a", "b")}")

        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE")
        shadowOf(app.getSystemService(android.telephony.TelephonyManager::class.java)).setCallbackCellInfos(emptyList())
        val cells = CellInfoPlugin(app)
        cells.listen().onCallStateChanged(1)
        cells.requestCellInfo(object : result.ResultSink { override fun success(result: Any?) = println("telephony: $result") })
        shadowOf(Looper.getMainLooper()).idle()

        val (view, effect) = View(app) to effects.AnimationEffect()
        for (l in listOf(VisibilityAnimatorListener(false, view, View(app)), VisibilityAnimatorListener(FrameLayout(app), false, effects.EffectOperation(), effect)))
            ValueAnimator.ofFloat(0f, 1f).apply { addListener(l); start(); end() }
        println("animation: ${view.visibility} ${effect.hidden}")

        val enrolment = TaskCompletionSource<Any?>()
        ListenerAdapter(request.ServiceRequest("id")).accept(ServiceClient(com.google.android.gms.internal.firebase_auth_api.AuthService()), enrolment)
        val logger = analytics.AnalyticsLogger()
        ListenerAdapter(logger).onTerminate("", "v", Bundle())
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val messages = ListenerAdapter(engine.MessageDispatcher())
        messages.setMessageHandler("echo") { m, reply -> reply.reply(m) }
        messages.send("echo", ByteBuffer.wrap(byteArrayOf(1))) { println("reply: $it") }
        ListenerAdapter(object : analytics.ResponseProcessor {
            override fun handleResponse(name: String?, code: Int, error: java.io.IOException?, body: ByteArray?, headers: Map<*, *>?) = println("response: $name $code")
        }).onResponse("r", 200, null, null, null)
        println("adapter: ${ListenerAdapter(com.google.firebase.auth.FirebaseAuth()).then(enrolment.task).result} ${logger.events} " +
            "${ListenerAdapter().decodeImage(ByteBuffer.wrap(png.toByteArray()), null)} " +
            "${ListenerAdapter(provider.ProviderSettings(0)).createProvider(app).a} ${ListenerAdapter.countOverflows(5, 2)}")

        val service = adservices.MeasurementService(app)
        val client = measurement.MeasurementClientImpl(service)
        val (a, b) = Uri.parse("https://a.example") to Uri.parse("https://b.example")
        runBlocking {
            client.registerSource(a, MotionEvent.obtain(0, 0, 0, 0f, 0f, 0))
            client.registerTrigger(b)
            client.registerWebSource(WebSourceRegistrationRequest.Builder(listOf(WebSourceParams.Builder(b).build()), a).build())
            client.registerWebTrigger(WebTriggerRegistrationRequest.Builder(listOf(WebTriggerParams.Builder(a).build()), b).build())
            client.registerWebRequest(SourceRegistrationRequest.Builder(listOf(b)).build())
            client.deleteRegistrations(DeletionRequest.Builder().setOriginUris(listOf(a)).build())
            println("measurement: ${client.getMeasurementApiStatus()} ${service.sources} ${service.triggers}")
        }
        println("random: ${random.RandomProvider().getRandom().nextInt(100)}")
    }
}
