/*
 * Combines two, three or four LiveData sources into one MediatorLiveData that emits a tuple of
 * their latest values. Each zip overload keeps one captured nullable slot per source. Each
 * source's observer stores its value in that slot and calls a shared local update. Update writes a
 * tuple only when every slot is non-null. Sources are observed only while the returned LiveData
 * has an active observer.
 */
package de.dalrodex.rother_touren.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object Zipper {
    // Emits a tuple of the latest values once every source has delivered a non-null value
    fun <AA, BB> zip(ld1: LiveData<AA>, ld2: LiveData<BB>): LiveData<Tupple2<AA, BB>> {
        val data = MediatorLiveData<Tupple2<AA, BB>>()
        // The slots live in the closure, so each call to zip has its own state. A later null from
        // a source clears its slot and pauses output until that source is non-null again.
        var lastA: AA? = null
        var lastB: BB? = null

        fun update() {
            // Copying the slots into locals lets the null check smart-cast, which captured vars do
            // not allow.
            val localLastA = lastA
            val localLastB = lastB
            if (localLastA != null && localLastB != null) {
                data.value = Tupple2(localLastA, localLastB, listOf(ld1, ld2))
            }
        }

        // Example: ld1 emits 1 while ld2 has not emitted, so there is no output. ld2 then emits
        // "x", giving (1, "x"), and ld1 then emits 2, giving (2, "x").
        data.addSource(ld1) {
            lastA = it
            update()
        }
        data.addSource(ld2) {
            lastB = it
            update()
        }
        return data
    }

    fun <AA, BB, CC> zip(ld1: LiveData<AA>, ld2: LiveData<BB>, ld3: LiveData<CC>): LiveData<Tupple3<AA, BB, CC>> {
        val data = MediatorLiveData<Tupple3<AA, BB, CC>>()
        var lastA: AA? = null
        var lastB: BB? = null
        var lastC: CC? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            val localLastC = lastC
            if (localLastA != null && localLastB != null && localLastC != null) {
                data.value = Tupple3(localLastA, localLastB, localLastC, listOf(ld1, ld2, ld3))
            }
        }

        data.addSource(ld1) {
            lastA = it
            update()
        }
        data.addSource(ld2) {
            lastB = it
            update()
        }
        data.addSource(ld3) {
            lastC = it
            update()
        }
        return data
    }

    fun <AA, BB, CC, DD> zip(ld1: LiveData<AA>, ld2: LiveData<BB>, ld3: LiveData<CC>, ld4: LiveData<DD>): MediatorLiveData<Tupple4<AA, BB, CC, DD>> {
        val data = MediatorLiveData<Tupple4<AA, BB, CC, DD>>()
        var lastA: AA? = null
        var lastB: BB? = null
        var lastC: CC? = null
        var lastD: DD? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            val localLastC = lastC
            val localLastD = lastD
            // One source that never emits a non-null value keeps this mediator silent, even if the
            // other three keep emitting.
            if (localLastA != null && localLastB != null && localLastC != null && localLastD != null) {
                data.value = Tupple4(localLastA, localLastB, localLastC, localLastD, listOf(ld1, ld2, ld3, ld4))
            }
        }

        data.addSource(ld1) {
            lastA = it
            update()
        }
        data.addSource(ld2) {
            lastB = it
            update()
        }
        data.addSource(ld3) {
            lastC = it
            update()
        }
        data.addSource(ld4) {
            lastD = it
            update()
        }
        return data
    }
}
