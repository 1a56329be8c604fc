/*
 * Adds an element to a mutable list only when it is non-null; a null element is skipped.
 */
package cz.jalmevel.et_kutils

fun <E> MutableList<E>.addNotNull(element: E?) = element?.let { add(it) }

fun <E> MutableList<E>.addNotNull(index: Int, element: E?) = element?.let { add(index, it) }
