package de.dalrodex.rother_touren.utils

import androidx.lifecycle.LiveData

/**
 * The values that Zipper emits together, with the LiveData sources they came from.
 */
open class Tupple2<A, B>(val first: A?, val second: B?, val sourceLiveData: List<LiveData<*>>)

open class Tupple3<A, B, C>(val first: A?, val second: B?, val third: C?, val sourceLiveData: List<LiveData<*>>)

open class Tupple4<A, B, C, D>(val first: A?, val second: B?, val third: C?, val fourth: D?, val sourceLiveData: List<LiveData<*>>)
