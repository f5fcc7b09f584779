package core.provider

import org.koin.core.scope.Scope
/**
 * Implemented by classes that expose an Scope through getProvider.
 */
interface ProviderHolder {
    fun getProvider(): Scope
}
