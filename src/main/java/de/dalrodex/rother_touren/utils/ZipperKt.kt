/*
 * Adds extension shorthands on LiveData: the zip overloads pass the receiver as the first source
 * to Zipper.zip, and map and switchMap forward to the androidx Transformations helpers.
 */
package de.dalrodex.rother_touren.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

fun <A, B> LiveData<A>.zip(b: LiveData<B>): LiveData<Tupple2<A, B>> {
    return Zipper.zip(this, b)
}

fun <A, B, C> LiveData<A>.zip(b: LiveData<B>, c: LiveData<C>): LiveData<Tupple3<A, B, C>> {
    return Zipper.zip(this, b, c)
}

fun <A, B, C, D> LiveData<A>.zip(b: LiveData<B>, c: LiveData<C>, d: LiveData<D>): LiveData<Tupple4<A, B, C, D>> {
    return Zipper.zip(this, b, c, d)
}

fun <A, B> LiveData<A>.map(function: (A) -> B): LiveData<B> {
    return Transformations.map(this, function)
}

/**
 * The returned LiveData follows only the LiveData most recently produced by function.
 */
fun <A,B> LiveData<A>.switchMap(function: (A) -> LiveData<B>) : LiveData<B> {
    return Transformations.switchMap(this, function)
}
