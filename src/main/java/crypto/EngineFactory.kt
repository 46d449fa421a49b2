package crypto

import java.security.Provider

interface EngineFactory {
    fun createCryptoInstance(algorithm: String, provider: Provider?): Any
}
