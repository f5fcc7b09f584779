package core.provider

import qc.a_2

/**
 * Implemented by classes that expose an a_2 through getProvider.
 */
interface ProviderHolder {
    fun getProvider(): a_2
}
