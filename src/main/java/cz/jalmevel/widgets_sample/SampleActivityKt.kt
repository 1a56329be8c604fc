/*
 * Intent extra key shared by getIntent and the onCreate lookup.
 */
@file:JvmName("SampleActivityKt")

package cz.jalmevel.widgets_sample

val FRAGMENT_TYPE = "FRAGMENT_TYPE"
