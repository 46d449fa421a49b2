package crypto

import java.security.Provider

interface EngineFactory {
    fun createCryptoInstance(str: String, provider: Provider?): Any
}
