/*
 * One class implements many unrelated interfaces, and its kind number picks the behaviour wherever
 * behaviour differs. The companion holds four shared instances with kinds 26 to 29 and two
 * nullable slots. getFlagValue and createCryptoInstance branch on kind, while the other methods
 * act the same for every kind.
 */
package app.flags

import dispatch.DispatchingLambda

import bytes.Buffer
import bytes.Path

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy.SelectionResult
import com.google.android.gms.internal.measurement.e1_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.w1_2
import com.google.crypto.tink.shaded.protobuf.B_2
import com.google.firebase.components.ComponentRegistrar
import com.google.protobuf.Q_2

import components.Component
import config.FlagSource
import config.FlagSupplier
import crypto.EngineFactory
import names.NameResolver
import paths.PathUtils

import java.security.NoSuchAlgorithmException
import java.security.Provider

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException

import kotlin.reflect.KClass

open class FlagFactory(@JvmField val kind: Int) : NameResolver, Q_2, ViewModelProvider.Factory, VersionPolicy, B_2, EngineFactory, FlagSource, FlagSupplier {
    /**
     * The first argument is dropped; only kind is kept.
     */
    constructor(o: Any?, kind: Int) : this(kind)

    companion object {
        @JvmField val PRIMARY_FACTORY = FlagFactory(26)
        @JvmField val BOOLEAN_FACTORY = FlagFactory(27)
        @JvmField val STRING_FACTORY = FlagFactory(28)
        @JvmField val LONG_FACTORY = FlagFactory(29)

        @JvmField var primaryInstance: FlagFactory? = null
        @JvmField var secondaryInstance: FlagFactory? = null

        @JvmStatic
        fun fromString(value: String): Path {
            // The text is written as UTF-8 into a fresh Buffer, which PathUtils.toPath then
            // converts with the flag false.
            val buffer = Buffer()
            buffer.writeUtf8(value)
            return PathUtils.toPath(buffer, false)
        }
    }

    /**
     * Returns null for every name and prefix.
     */
    override fun resolveName(name: String, prefix: String?): String? = null

    /**
     * The model class needs a no-argument constructor that reflection can reach; otherwise
     * getDeclaredConstructor or newInstance throws.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.getDeclaredConstructor().newInstance()
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = create(modelClass)
    /**
     * Converts the Kotlin class to a Java class, then creates it like the others. All ignore extras.
     */
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = create(modelClass.java, extras)

    /**
     * Kind 27 yields a Boolean and 28 a String; every other kind, 26 and 29 included, yields the
     * Long flag narrowed to Int.
     */
    override fun getFlagValue() : Any {
        return when (kind) {
            27 -> w1_2.a.get() as Boolean
            28 -> {
                // The value of e1_2.b.get() is discarded, and the call comes before the flag read.
                e1_2.b.get()
                g1_2.a.h(14, "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get() as String
            }
            else -> {
                e1_2.b.get()
                (g1_2.a.f(1000L, "measurement.upload.max_error_events_per_day", 69).get() as Long).toInt()
            }
        }
    }

    // Selection is 0 when neither version exists, -1 when the local version is at least the remote one, else 1
    override fun selectModule(context: Context, moduleId: String, providerInfo: VersionPolicy.IVersions): SelectionResult = SelectionResult().apply {
        localVersion = providerInfo.zza(context, moduleId)
        // The boolean passed to zzb is true only when no local version was found.
        remoteVersion = if (localVersion != 0) providerInfo.zzb(context, moduleId, false) else providerInfo.zzb(context, moduleId, true)
        val version = if (localVersion == 0) {
            if (remoteVersion == 0) {
                selection = 0
                // Leaves selection at 0 and skips the comparison.
                return@apply
            }
            // For example, local 0 and remote 4 give version 0, and 0 >= 4 fails, so selection
            // becomes 1.
            0
        } else localVersion

        // For example, local 7 and remote 7 give -1, and local 3 and remote 5 give 1.
        selection = if (version >= remoteVersion) -1 else 1
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createCryptoInstance(algorithm: String, provider: Provider?): Any = when (kind) {
        18 -> if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
        else -> if (provider == null) Mac.getInstance(algorithm) else Mac.getInstance(algorithm, provider)
    }

    /**
     * Each named component is rebuilt with a DispatchingLambda made from 16, its name and the
     * original component in the sixth position, with its other fields copied. Components with a
     * null name pass through unchanged, and map keeps their order.
     */
    open fun wrapComponents(registrar: ComponentRegistrar): List<Any> = registrar.components.map { c ->
        val name = c.name
        if (name != null) {
            val wrap = DispatchingLambda(16, name, c)
            Component(name, c.providedTypes, c.dependencies, c.instantiation, c.type, wrap, c.publishedEvents)
        } else c
    }
}
