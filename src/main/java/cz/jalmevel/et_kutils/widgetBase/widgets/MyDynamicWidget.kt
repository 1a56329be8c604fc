/*
 * Provides the base for list items that describe themselves: each widget carries its layout id,
 * padding, background and click settings, inflates its own view and binds itself into a
 * RecyclerView.ViewHolder. A caller obtains a holder from getViewHolder, or a plain view from
 * inflate, then calls bindView, which applies the shared look in bindDefault before the subclass's
 * bind. Null padding and background fall back to values from Defaults.
 */
package cz.jalmevel.et_kutils.widgetBase.widgets

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cz.jalmevel.et_kutils.Defaults

abstract class MyDynamicWidget<T: MyDynamicWidget.DynamicViewHolder>(val id: Long, val idString: String) {

    open var isRecyclable: Boolean = true

    open var paddingLeftPx: Int? = null
    open var paddingTopPx: Int? = null
    open var paddingRightPx: Int? = null
    open var paddingBottomPx: Int? = null

    var bgColorRes: Int? = null

    open var onClickListener: View.OnClickListener? = null

    /** The lambda form of setting onClickListener. */
    fun setOnClickListener(listener: (View) -> Unit) {
        onClickListener = View.OnClickListener(listener)
    }

    open var weight: Int? = null

    val groups = arrayListOf<String>()

    open var searchText: String = ""

    abstract fun bind(holder: T)

    /**
     * -1 is not a layout resource, so any widget that is inflated must override this;
     * getViewHolder, getViewHolderForView and inflate all use it.
     */
    open val viewLayoutId: Int get() = -1

    fun isRecycleView(): Boolean {
        return true
    }

    open fun onRemove() {}

    fun getViewHolderClass(): Class<DynamicViewHolder> {
        return DynamicViewHolder::class.java
    }

    open class DynamicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }

    open fun onViewRecycled(holder: T) {}

    /**
     * The defaults are applied first so the subclass's bind can override background, padding or
     * click handling.
     */
    open fun bindView(holder: T) {
        this.bindDefault(holder)
        this.bind(holder)
    }

    open fun bindDefault(holder: T) {
        // bgColorRes is read as a colour state list and only its default colour is used, so it may
        // name a plain colour or a selector.
        holder.itemView.setBackgroundColor(AppCompatResources.getColorStateList(holder.itemView.context, bgColorRes ?: Defaults.backgroundColor).defaultColor)

        holder.itemView.setPadding(paddingLeftPx ?: Defaults.paddingLeft, paddingTopPx ?: Defaults.paddingTop, paddingRightPx ?: Defaults.paddingRight, paddingBottomPx ?: Defaults.paddingBottom)

        if (onClickListener != null) {
            // View.foreground exists only from API 23, so below that a clickable item gets its
            // listener but no ripple.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // ripple feedback for clickable items
                val outValue = TypedValue()
                holder.itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                holder.itemView.foreground = ContextCompat.getDrawable(holder.itemView.context, outValue.resourceId)
            }

            holder.itemView.setOnClickListener(onClickListener)
        } else {
            // A recycled view loses the click and ripple of the item it showed before.
            holder.itemView.setOnClickListener(null)
            holder.itemView.isClickable = false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) holder.itemView.foreground = null
        }
    }

    open fun bindItemTouchHelper(holder: T, touchHelper: ItemTouchHelper? = null) {}

    open fun createViewHolder(itemView: View): DynamicViewHolder {
        return DynamicViewHolder(itemView)
    }

    open fun getViewHolder(parent: ViewGroup?): DynamicViewHolder {
        // With attachToRoot false the RecyclerView adds the view itself, and parent only supplies
        // layout params.
        val itemView = LayoutInflater.from(parent?.context).inflate(viewLayoutId, parent, false)

        return createViewHolder(itemView)
    }

    open fun getViewHolderForView(parent: ViewGroup?): DynamicViewHolder {
        // With a non-null parent this attaches the view and LayoutInflater returns the parent, so
        // the holder wraps parent rather than the new layout.
        val itemView = LayoutInflater.from(parent?.context).inflate(viewLayoutId, parent)

        return createViewHolder(itemView)
    }

    /**
     * Reading this before inflate has run throws UninitializedPropertyAccessException.
     */
    lateinit var view: View

    open fun inflate(inflater: LayoutInflater): View {
        // With a null root, the layout params written on the layout's root element are not
        // applied.
        view = inflater.inflate(viewLayoutId, null)

        return view
    }

    fun getClassName(): String {
        return this.javaClass.name
    }
}
