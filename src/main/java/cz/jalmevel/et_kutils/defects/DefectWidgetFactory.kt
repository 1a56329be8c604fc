/*
 * Builds the display widgets for a defect screen, where each get method wraps one field or action
 * of a Defect in a preconfigured widget from the widgetBase package. Editable text and photo
 * widgets write user changes straight back into the passed Defect and then call the optional
 * checkSendEnabled callback. This lets the caller re-evaluate whether sending is allowed. Whether
 * a field accepts input mostly follows defect.editable, and click actions are plain lambdas
 * supplied by the caller.
 */
package cz.jalmevel.et_kutils.defects

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import cz.jalmevel.et_kutils.R
import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.getDp
import cz.jalmevel.et_kutils.getETColor
import cz.jalmevel.et_kutils.widgetBase.widgets.EditTextWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.IEditTextDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.IImagePickerDelegate
import cz.jalmevel.et_kutils.widgetBase.widgets.ImagePickWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.MyDynamicWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.RoundedButtonWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.SpaceWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextPickerWidget
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import java.util.TreeMap

/**
 * Apart from the shared color list it holds no state, and every call creates new widget instances.
 */
class DefectWidgetFactory {
    /**
     * Maps both the disabled and the enabled state to black, so fields that are not editable keep
     * the same text color as editable ones. Every EditTextWidget made here uses this one instance.
     */
    val colorStateListForEditable = ColorStateList(
        arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf(android.R.attr.state_enabled)), intArrayOf(
            Color.BLACK, Color.BLACK))

    fun getDefectListWidget(defect: Defect, function: ()->Unit): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
       // The list item shows the title (an empty string when null), the subtitle and both image
       // paths. Padding is zero on all sides, and a tap only runs the caller's lambda.
       return DefectWidget(-1L).apply {
            titleText = defect.title ?: ""
            subtitleText = defect.subtitle
            thumbnailUrl = defect.imagePath
            thumbnailPath = defect.thumbnailPath
            paddingLeftPx = 0
            paddingRightPx = 0
            paddingTopPx = 0
            paddingBottomPx = 0
            setOnClickListener {
                function()
            }
        }
    }

    fun getNoDefectsWidget(iconRes:Int? = null, text: String = "Zatím nebyla odeslána žádná závada. Pro vytvoření závady klikněte prosím ikonu přidat níže nebo v pravém horním rohu.", function: () -> Unit): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return NoDefectsWidget().apply {
            this.text = text
            this.iconRes = iconRes
            setOnClickListener { function() }
        }
    }

    fun getDefectTitleWidget(defect: Defect, checkSendEnabled : (() -> Unit)? = null): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return EditTextWidget().apply {
            hint = "Název závady"
            editable = defect.editable
            textValue = defect.title
            paddingBottomPx = getDp(0)
            colorStateList = colorStateListForEditable
            // Each change is stored in defect.title before checkSendEnabled runs, so the callback
            // sees the new value. The valid flag is not used.
            textChangedDelegate = object : IEditTextDelegate {
                override fun afterTextChanged(title: String, valid: Boolean) {
                    defect.title = title
                    checkSendEnabled?.invoke()
                }
            }
            validator = validator
            inputTypeEditText = InputType.TYPE_CLASS_TEXT
            imeOptionsEditText = EditorInfo.IME_ACTION_NEXT
        }
    }

    fun getDefectDescriptionWidget(defect: Defect, checkSendEnabled : (() -> Unit)? = null): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return EditTextWidget().apply {
            hint = "Popis závady"
            textValue = defect.desc
            colorStateList = colorStateListForEditable
            editable = defect.editable
            paddingBottomPx = getDp(0)
            textChangedDelegate = object : IEditTextDelegate {
                override fun afterTextChanged(text: String, valid: Boolean) {
                    defect.desc = text
                    checkSendEnabled?.invoke()
                }
            }
            validator = validator
            // Uses multi-line input with IME_ACTION_NONE, unlike the title's Next action, so the
            // keyboard's Enter key can insert line breaks.
            inputTypeEditText = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
            imeOptionsEditText = EditorInfo.IME_ACTION_NONE
        }
    }

    /**
     * A text variant of the category with no change delegate, so edits made here are not written
     * back to the defect.
     */
    fun getCategoryTextWidget(defect: Defect): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return EditTextWidget().apply {
            hint = "Typ závady"
            editable = defect.editable
            colorStateList = colorStateListForEditable
            textValue = defect.category
            paddingBottomPx = getDp(0)
        }
    }

    fun getCategoryWidget(defect: Defect, categories: TreeMap<String, String>): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        // Copies the entries into a new TreeMap, so the picker keeps its own sorted map and later
        // changes to the caller's map do not reach it.
        val cats = TreeMap<String, String>()
        categories.forEach {
            cats[it.key] = it.value
        }
        return TextPickerWidget<String, String>().apply {
            title = "Typ závady"
            texts = cats
            paddingLeftPx = getDp(24)
            paddingRightPx = getDp(24)
            paddingBottomPx = getDp(0)
            // The picker reports a key, and the value looked up for that key in the copy is what
            // gets stored in defect.category.
            onSelected = { key ->
                defect.category = cats[key]
            }

            // preselect the item whose text matches the defect's current category
            if (defect.category != null) {
                // If no category value equals defect.category, key stays empty. Otherwise it
                // becomes the position of the last matching value as a string, so a match at the
                // third entry gives "2".
                var key = ""
                categories.values.forEachIndexed { index, v ->
                    if (defect.category == v) key = "$index"
                }
                selectedItem = key
            }
        }
    }

    fun getSpaceWidget(): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return SpaceWidget().apply {
            heightPx = getDp(1)
            marginLeftPx = getDp(16)
            marginRightPx = getDp(16)
            color = R.color.grayDelimiter
        }
    }

    fun getWhenWidget(defect: Defect): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return EditTextWidget().apply {
            hint = "Kdy"
            editable = defect.editable
            textValue = defect.time
            colorStateList = colorStateListForEditable
            paddingBottomPx = getDp(0)
            // This later assignment overrides the one taken from defect.editable above, so the
            // time field never accepts input.
            editable = false
        }
    }

    fun getWhereWidget(defect: Defect, showLocationPicker: (() -> Unit)? = null, showLocation:Boolean = false): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return EditTextWidget().apply {
            hint = "Kde"
            val address = defect.address
            // A null or whitespace-only address is passed on as null.
            textValue = if (address.isNullOrBlank()) null else defect.address
            paddingBottomPx = getDp(0)
            editable = defect.editable
            colorStateList = colorStateListForEditable
            clickable = true
            // A tap opens the location picker only when the defect is editable or showLocation is
            // true. Otherwise no listener is set, even though clickable is true.
            onClickListener = (
                if (defect.editable || showLocation) {
                    View.OnClickListener { showLocationPicker?.invoke() }
                } else null
            )
        }
    }

    fun getSendButton(send: () -> Unit): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return RoundedButtonWidget().apply {
            // The fill color is resolved here from the app context, while the text color is handed
            // over as a resource id.
            fillColor = appContext.getETColor(R.color.colorPrimary)
            textColorRes = R.color.white
            heightPx = getDp(50)
            widthPx = ViewGroup.LayoutParams.MATCH_PARENT
            roundRadiusPx = getDp(30f)
            paddingBottomPx = getDp(24)
            setOnClickListener { send() }
            text = "Odeslat"
        }
    }

    fun getBigTitleWidget(title:String): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return TextWidget().apply {
            textColorRes = R.color.black
            typeface = Typeface.BOLD
            text = title
        }
    }

    /**
     * Its 28dp side padding matches the comment text widget, so each date line sits aligned above
     * its comment body.
     */
    fun getSmallTitleWidget(title:String):MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return TextWidget().apply {
            text = title
            textSizePx = getDp(12f)
            textColorRes = R.color.gray_title
            paddingTopPx = getDp(4)
            paddingLeftPx = getDp(28)
            paddingRightPx = getDp(28)
            paddingBottomPx = 0
        }
    }

    fun getCommentTextWidget(text: String):MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return TextWidget().apply {
            this.text = text
            paddingTopPx = 0
            paddingBottomPx = getDp(8)
            paddingLeftPx = getDp(28)
            paddingRightPx = getDp(28)
            textColorRes = R.color.black
        }
    }

    fun getCommentsWidget(defect:Defect):MutableList<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>> {
        val widgets = mutableListOf<MyDynamicWidget<MyDynamicWidget.DynamicViewHolder>>()

        // The header is added only when there is at least one comment. Each comment then adds a
        // date line and a body line, so two comments give five widgets, and null or empty comments
        // give an empty list.
        if (!defect.comments.isNullOrEmpty()) {
            //header
            getBigTitleWidget("Komentáře:").apply {
                paddingBottomPx = getDp(4)
                paddingLeftPx = getDp(16)
                paddingRightPx = getDp(16)
            }.let {
                widgets.add(it)
            }
        }

        defect.comments?.forEach {
            // A null date or text is shown as an empty string rather than skipped, so every
            // comment keeps its pair of widgets.
            widgets.add(getSmallTitleWidget(it.dateText ?: ""))
            widgets.add(getCommentTextWidget(it.text ?: ""))
        }

        return widgets
    }

    fun getPickerWidget(defect: Defect, photoSelector: () -> Unit, checkSendEnabled : (() -> Unit)? = null): MyDynamicWidget<MyDynamicWidget.DynamicViewHolder> {
        return ImagePickWidget().apply {
            // The add-photo button gets a listener only for editable defects.
            btnOnClick = if (defect.editable) {
                View.OnClickListener { photoSelector() }
            } else null
            paddingBottomPx = getDp(0)
            // When the picker reports a photo, both the full and the thumbnail path are stored on
            // the defect before checkSendEnabled is called, and either may be null.
            delegate = object : IImagePickerDelegate {
                override fun photoChanged(path: String?, thumbnailPath: String?) {
                    defect.imagePath = path
                    defect.thumbnailPath = thumbnailPath
                        checkSendEnabled?.invoke()
                }
            }
            imagePath = defect.imagePath
        }
    }
}
