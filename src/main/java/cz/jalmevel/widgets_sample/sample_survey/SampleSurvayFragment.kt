/*
 * Builds a survey from a fixed JSON string and shows it in the list of the base widget fragment.
 * loadData runs the base loading first, then parses the JSON into survay, and then showData turns
 * the survey into a widget model and hands it to the adapter. Because survay is set just before
 * showData runs, the list is left unchanged only when parsing yields null.
 */
package cz.jalmevel.widgets_sample.sample_survey

import android.os.Bundle
import cz.jalmevel.et_kutils.SurvayUtils
import cz.jalmevel.et_kutils.getModel
import cz.jalmevel.et_kutils.model.Survay
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment

class SampleSurvayFragment  : BaseDynamicWidgetFragment() {
    override fun initAdditional() {
    }

    override fun loadData() {
        super.loadData()

        // mockJsonData is set when the fragment is constructed, so it is ready here even though it
        // is declared further down.
        this.survay = SurvayUtils.getSurwayFromJson(mockJsonData)

        showData()
    }

    fun showData() {
        // Nothing is shown while survay is null, and a null adapter skips the update too.
        this.survay?.let {
            val model = it.getModel()
            adapter?.updateData(model)
        }
    }

    companion object {
        fun newInstance(): SampleSurvayFragment {
            val f = SampleSurvayFragment()
            val b = Bundle()
            f.arguments = b
            return f
        }
    }

    /**
     * One page with four questions: a radio group and a checkbox group, both with correct answers
     * among item1 to item3, then a text field and a rating with default 5.
     */
    val mockJsonData = "{\n \"locale\": \"cz\",\n \"pages\": [\n  {\n   \"name\": \"page1\",\n   \"elements\": [\n    {\n     \"type\": \"radiogroup\",\n     \"name\": \"Q1 radibutton\",\n     \"commentText\": \"content text dfgdfgdfg\",\n     \"correctAnswer\": \"item2\",\n     \"choices\": [\n      \"item1\",\n      \"item2\",\n      \"item3\"\n     ]\n    },\n    {\n     \"type\": \"checkbox\",\n     \"name\": \"Q2 multiplechoice\",\n     \"commentText\": \"contenttext dfgdfgdfg\",\n     \"correctAnswer\": [\n      \"item2\",\n      \"item3\"\n     ],\n     \"choices\": [\n      \"item1\",\n      \"item2\",\n      \"item3\"\n     ]\n    },\n    {\n     \"type\": \"text\",\n     \"name\": \"Q3 textfield\",\n     \"commentText\": \"content text Simple single input question\"\n    },\n    {\n     \"type\": \"rating\",\n     \"name\": \"Q4 rating\",\n     \"commentText\": \"contentText dsfsfsdfsdf\",\n     \"defaultValue\": 5\n    }\n   ]\n  }\n ]\n}"

    var survay : Survay? = null

}
