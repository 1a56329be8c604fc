/*
 * Exercises the dynamic widget list as callers use it. Each test builds a
 * MyDynamicWidgetListModel, hosts it with host() and then reads the bound rows, the adapter's
 * model and filter results, or the callbacks it fires. The tests cover binding several widget
 * classes, filtering, alphabet sections, drag moves, single and diff updates, weighted heights,
 * rebinding one view holder to another widget, survey JSON, sticky section headers and the diff
 * and mapper helpers. Most adapter calls are followed by idle(), so that queued main looper work
 * has run before the rows are read. A side dialog subclass and its own test close the file.
 */
package cz.jalmevel.et_kutils.widgetBase

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import cz.jalmevel.et_kutils.BaseApp
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.SurvayUtils
import cz.jalmevel.et_kutils.WidgetDiffUtil
import cz.jalmevel.et_kutils.getModel
import cz.jalmevel.et_kutils.view.TextInputEditTextEternal
import cz.jalmevel.et_kutils.widgetBase.decorators.RecyclerSectionItemDecoration
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.CheckBoxWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.DevItemWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.ImageWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget.DynamicViewHolder
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.survay.TextSurvayWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.TreeMap

/** The dynamic widget list as a caller's fragment uses it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class WidgetListTest {
    /**
     * The cast lets widgets with other holder types share one model, whose list is typed to the
     * base DynamicViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    private fun model(vararg w: MyDynamicWidget<*>) = MyDynamicWidgetListModel(w.map { it as MyDynamicWidget<DynamicViewHolder> }.toMutableList())
    /**
     * searchText is set to the shown text because the filter and the alphabet sections read
     * searchText; any extra strings are added as group names.
     */
    private fun text(t: String, vararg groups: String) = TextWidget().apply { text = t; searchText = t; this.groups.addAll(groups) }
    /**
     * row gives the attached view at an adapter position; the !! fails if that position has no
     * view holder.
     */
    private fun RecyclerView.row(i: Int): View = findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun adapterShowsAndBindsWidgetsOfSeveralClasses() {
        var clicked = false
        val f = host(model(text("Nadpis"), ButtonWidget().apply { text = "Tlačítko"; onClickListener = View.OnClickListener { clicked = true } },
            CheckBoxWidget().apply { label = "Souhlas" }))
        val list = f.w.recyclerView!!
        assertEquals(3, list.adapter!!.itemCount)
        // All three rows fit on screen, so each has a child view to inspect.
        assertEquals(3, list.childCount)
        assertEquals("Nadpis", list.row(0).findViewById<TextView>(R.id.textView).text.toString())
        val button = list.row(1).findViewById<AppCompatButton>(R.id.button)
        assertEquals("Tlačítko", button.text.toString())
        button.performClick()
        assertTrue(clicked)
        assertEquals("Souhlas", list.row(2).findViewById<CheckBox>(R.id.checkBox).text)
        // Three widget classes give three distinct view types.
        assertEquals(3, setOf(0, 1, 2).map { list.adapter!!.getItemViewType(it) }.toSet().size)
    }

    @Test
    fun filtersByTextFirstLettersAndGroups() {
        // Groups: Červená is in cervena, Modrá in modra, Zelená in zelena and modra, Malina in
        // none.
        val f = host(model(text("Červená", "cervena"), text("Modrá", "modra"), text("Zelená", "zelena", "modra"), text("Malina")))
        val adapter = f.w.adapter!!
        fun shown() = adapter.model.map { it.searchText }
        // searchText matches anywhere in the text: ená is found in Červená and Zelená only.
        adapter.ETFilter(searchText = "ená"); idle()
        assertEquals(listOf("Červená", "Zelená"), shown())
        // firstLetters matches the start of the text: m picks Modrá and Malina, in model order.
        adapter.ETFilter(firstLetters = "m"); idle()
        assertEquals(listOf("Modrá", "Malina"), shown())
        // A widget passes when it has any listed group, so Zelená passes through modra; the result
        // keeps model order, not the order of the list.
        adapter.ETFilter(groups = arrayListOf("modra", "cervena")); idle()
        assertEquals(listOf("Červená", "Modrá", "Zelená"), shown())
        // An empty group list removes no one, so all four show.
        adapter.ETFilter(groups = arrayListOf()); idle()
        assertEquals(4, shown().size)
        adapter.ETFilter(searchText = "xyz"); idle()
        // With no match the adapter has zero rows.
        assertEquals(0, adapter.itemCount)
        // the filter searches the data given last
        adapter.updateData(model(text("Nová"), text("Stará")))
        // The filter runs over the data given last by updateData, and lowercase nov finds Nová, so
        // the match ignores case.
        adapter.ETFilter(searchText = "nov"); idle()
        assertEquals(listOf("Nová"), shown())
    }

    @Test
    fun sectionsForTheScrollerAndTouchScrolls() {
        // The scroller flag is set in setup, before the list is created.
        val f = host(model(*listOf("Ábel", "adam", "Bára", "2x", "Cyril").map { text(it) }.toTypedArray())) { showAlphabetScroller = true }
        val adapter = f.w.adapter!!
        // Sections are first letters in model order, and Ábel and adam share A; 2x, which starts
        // with a digit, gives #, so # sits between B and C.
        assertEquals(listOf("A", "B", "#", "C"), adapter.sections.toList())
        // Each section maps to the position of its first widget: A at 0, B at 2, # at 3, C at 4.
        assertEquals(listOf(0, 2, 3, 4), (0..3).map { adapter.getPositionForSection(it) })
        val list = f.w.recyclerView!!
        val bmp = Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)
        list.draw(Canvas(bmp))
        // A down event at the bottom right corner is reported as handled after the list has been
        // drawn once with the scroller on.
        assertTrue(list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, list.width - 2f, list.height - 2f, 0)))
    }

    @Test
    fun draggingMovesTheWidgetAndTellsTheDelegate() {
        val moves = mutableListOf<Pair<Int, Int>>()
        val delegate = object : SwipeAndDragHelper.SwipeAndDragHelperDelegate {
            override fun onViewMoved(oldPosition: Int, newPosition: Int) { moves.add(oldPosition to newPosition) }
            override fun onViewSwiped(position: Int) {}
        }
        val f = host(model(text("0"), text("1"), text("2"))) { swipeAndDragHelperType = SwipeAndDragHelper.Type.DRAG; swipeAndDragHelperDelegate = delegate }
        val list = f.w.recyclerView!!
        val adapter = f.w.adapter!!
        // A second helper over the same adapter is driven by hand, so the move runs through the
        // callbacks without a touch gesture.
        val helper = SwipeAndDragHelper(adapter, SwipeAndDragHelper.Type.DRAG)
        val vh0 = list.findViewHolderForAdapterPosition(0)!!
        // In DRAG mode the flags allow dragging up and down and no swipe direction.
        assertEquals(androidx.recyclerview.widget.ItemTouchHelper.Callback.makeMovementFlags(
            androidx.recyclerview.widget.ItemTouchHelper.UP or androidx.recyclerview.widget.ItemTouchHelper.DOWN, 0), helper.getMovementFlags(list, vh0))
        // Moving row 0 onto row 2 reports (0, 2) to the delegate set in setup, and the filtered
        // list becomes 1, 2, 0.
        helper.onMove(list, vh0, list.findViewHolderForAdapterPosition(2)!!)
        assertEquals(listOf(0 to 2), moves)
        assertEquals(listOf("1", "2", "0"), adapter.filtredModel.map { it.searchText })
        assertTrue(adapter.touchHelper != null)
        // after a diff update the shown rows are the ones that move
        adapter.updateDataUsingDiff(model(text("a"), text("b"), text("c"))); idle()
        helper.onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        assertEquals(listOf("b", "a", "c"), adapter.model.map { it.searchText })
    }

    @Test
    fun updateWidgetAndDiffUpdate() {
        val first = text("A")
        val f = host(model(first, text("B")))
        val adapter = f.w.adapter!!
        val list = f.w.recyclerView!!
        // Changing the field alone does not touch the row; updateWidget then rebinds the row that
        // shows this instance.
        first.text = "A2"
        adapter.updateWidget(first); idle()
        assertEquals("A2", list.row(0).findViewById<TextView>(R.id.textView).text.toString())

        // The new list puts a new widget before first, keeps first as the same instance and adds a
        // checkbox after it, so three rows show in that order.
        adapter.updateDataUsingDiff(model(text("Nový"), first, CheckBoxWidget().apply { label = "C" })); idle()
        assertEquals(3, list.childCount)
        assertEquals("Nový", list.row(0).findViewById<TextView>(R.id.textView).text.toString())
        assertEquals("C", list.row(2).findViewById<CheckBox>(R.id.checkBox).text)
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun weightedWidgetsShareTheFreeHeight() {
        // Both spaces ask for 10 px, with weights 1 and 2.
        val one = SpaceWidget().apply { heightPx = 10; weight = 1 }
        val two = SpaceWidget().apply { heightPx = 10; weight = 2 }
        val f = host(model(text("top"), one, two))
        idle()
        val list = f.w.recyclerView!!
        val h1 = list.row(1).layoutParams.height
        val h2 = list.row(2).layoutParams.height
        // The two weighted rows together fill the height left below the first row, within 2 px.
        assertEquals((list.height - list.row(0).height).toDouble(), (h1 + h2).toDouble(), 2.0)
        // The free height is split in the ratio of the weights, so the second row is twice the
        // first, within 0.05.
        assertEquals(2.0, h2.toDouble() / h1, 0.05)
    }

    @Test
    fun eachWidgetKindBindsItsValues() {
        // The TreeMap keeps keys sorted, so key 2 sits at spinner position 1.
        val texts = TreeMap(mapOf(1 to "jedna", 2 to "dva"))
        var typed = ""
        val f = host(model(
            EditTextWidget().apply { textValue = "abc"; hint = "Jméno"; validator = { if (it.length < 2) "krátké" else "" }
                textChangedDelegate = object : IEditTextDelegate { override fun afterTextChanged(text: String, isValid: Boolean) { typed = "$text:$isValid" } } },
            ImageWidget().apply { drawableRes = R.drawable.placeholder; text = "Popisek"; heightPx = 50 },
            RoundedButtonWidget().apply { text = "Kulaté" },
            TextPickerWidget<Int, String>().apply { title = "Vyber"; this.texts = texts; selectedItem = 2 },
            SpaceWidget().apply { heightPx = 7 },
            TextPickerWidget<Int, String>().apply { title = "Prázdný"; this.texts = TreeMap() }))
        val list = f.w.recyclerView!!
        val edit = list.row(0).findViewById<TextInputEditTextEternal>(R.id.textInputEditText)
        assertEquals("abc", edit.text.toString())
        assertEquals("Jméno", list.row(0).findViewById<TextInputLayout>(R.id.textInputLayout).hint)
        // Setting the text fires the delegate with the text and the validation result, and the
        // layout shows the validator's error.
        edit.setText("x")
        assertEquals("x:false", typed)
        assertEquals("krátké", list.row(0).findViewById<TextInputLayout>(R.id.textInputLayout).error)
        // Once its listeners are cleared, the field stops reporting, so typed stays x:false after
        // the next change.
        edit.clearTextChangedListeners()
        edit.setText("yz")
        assertEquals("x:false", typed)
        assertEquals("Popisek", list.row(1).findViewById<TextView>(R.id.subtitleTextView).text)
        assertEquals(50, list.row(1).findViewById<ImageView>(R.id.photo).layoutParams.height)
        assertEquals("Kulaté", list.row(2).findViewById<AppCompatButton>(R.id.button).text.toString())
        assertEquals("Vyber", list.row(3).findViewById<TextView>(R.id.titleTextView).text)
        assertEquals(1, list.row(3).findViewById<Spinner>(R.id.nameSpinner).selectedItemPosition)
        assertEquals(7, list.row(4).layoutParams.height)
        // An empty map gives a spinner with zero entries.
        assertEquals(0, list.row(5).findViewById<Spinner>(R.id.nameSpinner).count)
    }

    @Test
    fun aViewBoundAgainShowsOnlyTheWidgetNowBoundToIt() {
        // Holders are bound by hand here without a RecyclerView, so a FrameLayout in a real
        // activity serves as the parent.
        val parent = FrameLayout(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        // bindTo binds the way this test expects a reused holder to be bound: bindDefault first,
        // then the widget's own bind.
        fun <W : MyDynamicWidget<DynamicViewHolder>> W.bindTo(holder: DynamicViewHolder) = apply { bindDefault(holder); bind(holder) }
        fun holderOf(widget: MyDynamicWidget<DynamicViewHolder>) = widget.getViewHolder(parent).also { widget.bindTo(it) }

        val boxA = CheckBoxWidget()
        val boxHolder = holderOf(boxA)
        val box = boxHolder.itemView.findViewById<CheckBox>(R.id.checkBox)
        box.isChecked = true
        // Binding a second checkbox to the same holder shows its own unchecked state, while boxA
        // keeps the checked value it had.
        val boxB = CheckBoxWidget().bindTo(boxHolder)
        assertFalse(box.isChecked)
        assertTrue(boxA.getChecked() && !boxB.getChecked())
        // Binding boxA again restores the check, so the checked state lives in the widget, not in
        // the view.
        boxA.bindTo(boxHolder)
        assertTrue(box.isChecked)

        val buttonA = ButtonWidget().apply { text = "A" }
        val buttonHolder = holderOf(buttonA)
        ButtonWidget().apply { text = "B" }.bindTo(buttonHolder)
        // Once button B has taken the holder, disabling A leaves the shown button enabled.
        buttonA.buttonEnable(false)
        assertTrue(buttonHolder.itemView.findViewById<AppCompatButton>(R.id.button).isEnabled)

        var actions = ""
        val devA = DevItemWidget().apply { title = "A"; action = { actions += "A" } }
        // Binding B over A's holder neither copies B's on state to A nor runs either action.
        DevItemWidget().apply { title = "B"; isOn = true; action = { actions += "B" } }.bindTo(holderOf(devA))
        assertFalse(devA.isOn)
        assertEquals("", actions)

        val clickHolder = holderOf(SpaceWidget().apply { heightPx = 7; onClickListener = View.OnClickListener {} })
        SpaceWidget().apply { heightPx = 7 }.bindTo(clickHolder)
        // A widget without a click listener clears the listener the previous widget left on the
        // view.
        assertFalse(clickHolder.itemView.hasOnClickListeners())

        val answerA = TextSurvayWidget(0).apply { text = "ano" }
        TextSurvayWidget(1).apply { text = "ne" }.bindTo(holderOf(answerA))
        // Binding the answer ne over the holder of ano leaves answerA's text unchanged.
        assertEquals("ano", answerA.text)

        val pickHolder = holderOf(ImagePickWidget())
        ImagePickWidget().apply { btnOnClick = View.OnClickListener {} }.bindTo(pickHolder)
        // A widget with a click listener makes the button visible on a holder first bound without
        // one.
        assertEquals(View.VISIBLE, pickHolder.itemView.findViewById<View>(R.id.btn).visibility)
    }

    @Test
    fun surveyJsonBecomesQuestionWidgetsThatExpand() {
        // One page with four elements: a radio group with two choices, a checkbox with one, a text
        // field and a rating.
        val json = """{"pages":[{"elements":[{"type":"radiogroup","name":"Q1","choices":["a","b"]},{"type":"checkbox","name":"Q2","choices":["c"]},
            {"type":"text","name":"Q3"},{"type":"rating","name":"Q4"}]}]}"""
        val f = host(SurvayUtils.getSurwayFromJson(json)!!.getModel())
        val list = f.w.recyclerView!!
        assertEquals(4, list.adapter!!.itemCount)
        // The title view may hold surrounding whitespace, so it is trimmed before the compare.
        assertEquals("Q1", list.row(0).findViewById<TextView>(R.id.titleTextView).text.toString().trim())
        val radios = list.row(0).findViewById<RadioGroup>(R.id.radioGroup)
        assertEquals(2, radios.childCount)
        // Choices start hidden; a click on the title row shows them.
        assertEquals(View.GONE, radios.visibility)
        list.row(0).findViewById<View>(R.id.titleLinearLayout).performClick()
        assertEquals(View.VISIBLE, radios.visibility)
        assertEquals(1, list.row(1).findViewById<android.widget.LinearLayout>(R.id.checkBoxLinearLayout).childCount)
        assertTrue(list.row(2).findViewById<View>(R.id.editText) is EditText)
        assertTrue(list.row(3).findViewById<View>(R.id.ratingBar) is SimpleRatingBar)
        // bound again, the question shows its choices once
        (list.adapter as MyDynamicWidgetRecyclerAdapter).bindViewHolder(list.findViewHolderForAdapterPosition(1) as DynamicViewHolder, 1)
        assertEquals(1, list.row(1).findViewById<android.widget.LinearLayout>(R.id.checkBoxLinearLayout).childCount)
    }

    @Test
    fun stickyHeaderKeepsTheCurrentSectionOnTop() {
        val headers = mutableListOf<Int>()
        val callback = object : RecyclerSectionItemDecoration.SectionCallback {
            // Every tenth position starts a section, and its header names the top of its ten, so
            // position 0 gives do 10.
            override fun isSection(position: Int) = position % 10 == 0
            override fun getSectionHeader(position: Int): CharSequence = "do ${(position / 10 + 1) * 10}"
            override fun setHeaderView(child: View, position: Int) { headers.add(position) }
        }
        // Thirty-one rows are more than the screen holds, so the list can scroll.
        val f = host(model(*(0..30).map { text(it.toString()) }.toTypedArray())) {}
        val list = f.w.recyclerView!!
        list.addItemDecoration(RecyclerSectionItemDecoration(40, true, callback))
        idle()
        // Row 0 starts a section, so the decoration leaves 40 px above it; row 1 does not, so no
        // gap lies between them.
        assertEquals(40, list.row(0).top)
        assertEquals(0, list.row(1).top - list.row(0).bottom)
        // Scrolling by row 3's top brings row 3 to the top, and the header list is cleared so that
        // only the next draw is recorded.
        list.scrollBy(0, list.row(3).top); idle()
        headers.clear()
        list.draw(Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888)))
        // The first header set during the draw belongs to the topmost visible child, which keeps
        // the current section's header on top.
        assertEquals(list.getChildAdapterPosition(list.getChildAt(0)), headers.first())
    }

    @Test
    fun diffCallbackAndMapperRules() {
        val a = text("a")
        // Items are the same only when they are the same instance: a matches from old 0 to new 1,
        // while the two separate b widgets do not.
        val cb = WidgetDiffUtil.EmployeeDiffCallback(listOf(a, text("b")), listOf(text("b"), a))
        assertTrue(cb.areItemsTheSame(0, 1))
        assertFalse(cb.areItemsTheSame(1, 0))
        val mapper = MyMapperContext()
        // Registering x twice adds no new type, so x stays 0 and y gets 1.
        mapper.register("x"); mapper.register("y"); mapper.register("x")
        assertEquals(1, mapper.getViewMapperType("y"))
        assertEquals("x", mapper.getWidgetClassName(0))
        assertNotEquals(mapper.getViewMapperType("x"), mapper.getViewMapperType("y"))
    }
}

/** A caller's side dialog: four text rows from the bottom, half the screen wide, at most 200 px high. */
class BottomRowsDialog : MyBaseSideWidgetDialogFragment() {
    /**
     * The test expects these settings to give bottom gravity, the bottom animation style, half the
     * display width and a height of at most 200 px.
     */
    override fun initAdditional() {
        direction = Direction.FROM_BOTTOM
        setHeight(maxHeightPx = 200)
        setWidth(ratio = 0.5f)
    }

    override fun loadData() {
        // Four text widgets, text1 to text4, passed to the adapter once it exists.
        adapter?.updateData(MyDynamicWidgetListModel((1..4).map { TextWidget().apply { text = "text$it" } as MyDynamicWidget<DynamicViewHolder> }.toMutableList()))
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SideDialogTest {
    @Test
    fun sideDialogOpensFromItsSideAtTheSizeAsked() {
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val dialog = BottomRowsDialog()
        // show and then idle let the dialog appear and set its window attributes before they are
        // read.
        dialog.show(activity.supportFragmentManager, "d")
        idle()
        val window = dialog.dialog!!.window!!
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL, window.attributes.gravity)
        assertEquals(R.style.SideDialogFromBottom, window.attributes.windowAnimations)
        // A ratio of 0.5 gives half the display width; the expected value uses integer division.
        assertEquals(cz.jalmevel.et_kutils.DisplayUtils.getDisplayWidthPx() / 2, window.attributes.width)
        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(4, list.adapter!!.itemCount)
        assertTrue(window.attributes.height <= 200)
    }
}
