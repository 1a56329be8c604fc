/*
 * Extension form of SurvayUtils.getModelForSurvay, so a parsed Survay can build its widget model
 * directly.
 */
@file:JvmName("SurvayUtilsKt")

package cz.jalmevel.et_kutils

import cz.jalmevel.et_kutils.model.Survay
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel

fun Survay.getModel(): MyDynamicWidgetListModel {
    return SurvayUtils.getModelForSurvay(this)
}
