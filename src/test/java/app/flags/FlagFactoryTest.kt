package app.flags

import android.content.*
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.internal.measurement.Flag
import com.google.firebase.components.ComponentRegistrar
import components.*
import dispatch.DispatchingLambda
import com.google.android.gms.dynamite.DynamiteModule.VersionPolicy
import okio.Path.Companion.toPath
import org.junit.*
import org.junit.Assert.*
import java.security.*
import javax.crypto.*

class Model : ViewModel()

class FlagFactoryTest {
    @After fun clearFlags() = Flag.values.clear()

    @Test fun fromStringGivesThePath() = assertEquals("a/b/c".toPath(), FlagFactory.fromString("a/b/c"))

    @Test fun viewModelFactoryCreatesTheGivenClass() {
        assertTrue(FlagFactory.PRIMARY_FACTORY.create(Model::class, CreationExtras.Empty) is Model)
    }

    @Test fun flagKindsReadTheirFlagOrDefault() {
        assertEquals(listOf(false, "_f,_v,_cmp", 1000), listOf(27, 28, 29).map { FlagFactory(it).getFlagValue() })
        Flag.values += mapOf("measurement.client.enabled" to true, "measurement.edpb.events_cached_in_no_data_mode" to "_x",
            "measurement.upload.max_error_events_per_day" to 5L)
        assertEquals(listOf(true, "_x", 5), listOf(27, 28, 26).map { FlagFactory(null, it).getFlagValue() })
    }

    @Test fun moduleStatusComparesLocalAndRemote() {
        val asked = mutableListOf<Boolean>()
        fun status(local: Int, remote: Int) = FlagFactory.PRIMARY_FACTORY.selectModule(ContextWrapper(null), "m", object : VersionPolicy.IVersions {
            override fun zza(context: Context, moduleId: String) = local
            override fun zzb(context: Context, moduleId: String, noLocalVersion: Boolean) = remote.also { asked += noLocalVersion }
        }).run { Triple(localVersion, remoteVersion, selection) }
        assertEquals(listOf(Triple(0, 0, 0), Triple(0, 2, 1), Triple(3, 5, 1), Triple(5, 5, -1)),
            listOf(status(0, 0), status(0, 2), status(3, 5), status(5, 5)))
        assertEquals(listOf(true, true, false, false), asked)
    }

    @Test fun cryptoInstanceByKindAndProvider() {
        val provider = Security.getProvider("SunJCE")
        assertEquals("AES/GCM/NoPadding", (FlagFactory(18).createCryptoInstance("AES/GCM/NoPadding", null) as Cipher).algorithm)
        assertSame(provider, (FlagFactory(18).createCryptoInstance("AES/GCM/NoPadding", provider) as Cipher).provider)
        assertEquals("HmacSHA256", (FlagFactory(26).createCryptoInstance("HmacSHA256", null) as Mac).algorithm)
        assertSame(provider, (FlagFactory(26).createCryptoInstance("HmacSHA256", provider) as Mac).provider)
        assertTrue(runCatching { FlagFactory(26).createCryptoInstance("NoSuchMac", null) }.exceptionOrNull() is NoSuchAlgorithmException)
    }

    @Test fun namedComponentsDispatchToTheOriginalFactory() {
        fun component(name: String?) = Component(name, setOf(String::class.java), emptySet(), 1, 0, ComponentFactory { "made by $name" }, emptySet())
        val unnamed = component(null)
        val wrapped = FlagFactory.PRIMARY_FACTORY.wrapComponents(object : ComponentRegistrar {
            override val components = listOf(component("lib"), unnamed)
        })
        val named = wrapped[0] as Component
        assertTrue(named.factory is DispatchingLambda)
        assertEquals("lib" to "made by lib", named.name to named.factory.create(null))
        assertSame(unnamed, wrapped[1])
        assertNull(FlagFactory.PRIMARY_FACTORY.resolveName("lib", "x"))
    }
}
