package ch.pelsavio.whitel.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Named events shared across the app (didLogin, didLogout, didClaimPromotion, didBuyPrize,
 * didUpdateUserData). Each publish runs every observer added under that name, in the order they
 * were added, on the publishing thread. Observers stay registered for the life of the process.
 */
object NotificationCenter {
    private val observers = ConcurrentHashMap<String, CopyOnWriteArrayList<() -> Unit>>()

    fun addObserver(name: String, observer: () -> Unit) {
        observers.getOrPut(name) { CopyOnWriteArrayList() }.add(observer)
    }

    fun publish(name: String) {
        observers[name]?.forEach { it() }
    }
}
