// Stand-in for Fabric API's Event: keeps its listeners, which the stand-in game calls in turn.
package net.fabricmc.fabric.api.event

class Event<T> {
    val listeners = ArrayList<T>()

    fun register(listener: T) {
        listeners += listener
    }
}
