/*
 * Turns survey JSON into a Survay with Moshi and builds a MyDynamicWidgetListModel of survey
 * widgets from it. Callers parse with getSurwayFromJson and pass the result, null or not, to
 * getModelForSurvay. Only the first page is turned into widgets.
 */
package cz.jalmevel.et_kutils

import com.squareup.moshi.Moshi
import cz.jalmevel.et_kutils.model.Survay
import cz.jalmevel.et_kutils.model.Type
import cz.jalmevel.et_kutils.widgetBase.widgets.survay.CheckBoxSurvayWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.survay.RatingSurvayWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.survay.TextSurvayWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.widgets.survay.RadioButtonSurvayWidget

class SurvayUtils {
    companion object {
        /**
         * A new Moshi instance is built on each call. Moshi returns null for a JSON null literal
         * and throws on malformed input, and this method does not catch that.
         */
        fun getSurwayFromJson(json: String): Survay? {
            val moshi = Moshi.Builder().build()
            val jsonAdapter = moshi.adapter(Survay::class.java)
            val survay = jsonAdapter.fromJson(json)

            return survay
        }

        /**
         * A null survey, null or empty pages, or a null first page all give an empty model.
         */
        fun getModelForSurvay(survay: Survay?): MyDynamicWidgetListModel {

            var model = MyDynamicWidgetListModel()
            survay?.let {surv ->

                surv.pages?.let { pag->

                    if(pag.isNotEmpty() && pag[0]!=null){
                        var page = pag[0]
                        // i counts every non-null element, including types that get no widget, so
                        // indices can skip. For example, elements RADIO_GROUP, an unhandled type
                        // and TEXT give widgets built with 0 and 2.
                        var i = 0

                        page?.let {for(el in it.elements ?: emptyList()){
                            el?.let {element->
                                if(el.type == Type.RADIO_GROUP){
                                    model.add(RadioButtonSurvayWidget(i).also {it.element = element})
                                }else if(el.type == Type.CHECKBOX){
                                    model.add(CheckBoxSurvayWidget(i).also {it.element = element})
                                }
                                else if(el.type == Type.TEXT){
                                    model.add(TextSurvayWidget(i).also {it.element = element})
                                }
                                else if(el.type == Type.RATING){
                                    model.add(RatingSurvayWidget(i).also {it.element = element})
                                }
                                i++
                            }
                        }}
                    }
                }

            }
            return model
        }
    }
}
