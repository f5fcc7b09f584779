/*
 * Stores gate keepers per app id. Each set replaces the app's whole map, and each get copies that
 * map's values into a new list.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    /**
     * Returns null for an app id that was never set.
     */
    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepers = gateKeepersByApp[appId]

        return gateKeepers?.let {
            ArrayList<GateKeeper>(gateKeepers.size).apply {
                gateKeepers.forEach { entry ->
                    add(entry.value)
                }
            }
        }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        ConcurrentHashMap<String, GateKeeper>().apply {
            // The map is keyed by name, so a later duplicate name overwrites an earlier one.
            gateKeeperList.forEach { gateKeeper ->
                put(gateKeeper.name, gateKeeper)
            }

            gateKeepersByApp[appId] = this
        }
    }
}
