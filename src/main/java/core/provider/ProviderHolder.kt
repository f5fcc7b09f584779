package core.provider

import org.koin.core.scope.Scope as a_2

/**
 * Implemented by classes that expose an a_2 through getProvider.
 */
interface ProviderHolder {
    fun getProvider(): a_2
}
