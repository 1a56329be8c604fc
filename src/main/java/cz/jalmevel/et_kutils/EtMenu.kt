/*
 * Builds action-bar menu items and keeps one click callback per item in a single map, keyed by the
 * item id it assigns. Each create method takes the current map size as the new item's id, passes
 * it to Menu.add and stores a callback under it. Ids therefore run 0, 1, 2 in creation order and
 * stay distinct only while every item goes through this object. The host forwards clicks to
 * onItemClicked, which runs the stored callback. Popup items find their anchor view at click time,
 * and search items act through their SearchView listeners.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView

class EtMenu {
    /**
     * Maps item id to click action; the map's size doubles as the next free id.
     */
    private val map: MutableMap<Int, () -> Unit> = LinkedHashMap()

    fun createMenuItem(
        menu: Menu,
        title: String,
        icon: Int,
        onClick: () -> Unit,
        group: Int = 0,
        showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        actionView: View? = null
    ): MenuItem {
        // The id is read before the entry is put, so with two items already registered this one
        // gets id 2.
        val keyMenuItemId = map.size
        map[keyMenuItemId] = onClick
        return menu.add(group, keyMenuItemId, 0, title).apply {
            setShowAsAction(showAs)
            setIcon(icon)
            setActionView(actionView)
        }
    }

    fun createMenuItem(
        menu: Menu,
        title: String,
        icon: Drawable,
        onClick: () -> Unit,
        group: Int = 0,
        showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        actionView: View? = null
    ): MenuItem {
        val keyMenuItemId = map.size
        map[keyMenuItemId] = onClick
        return menu.add(group, keyMenuItemId, 0, title).apply {
            setShowAsAction(showAs)
            setIcon(icon)
            setActionView(actionView)
        }
    }

    fun createMenuItemWithPopup(
        menu: Menu,
        title: String,
        icon: Int,
        popupFunction: (anchor: View) -> Unit,
        group: Int = 0,
        showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM,
        actionView: View? = null,
        activity: Activity?
    ): MenuItem {
        val keyMenuItemId = map.size
        val item = menu.add(group, keyMenuItemId, 0, title).apply {
            setShowAsAction(showAs)
            setIcon(icon)
            setActionView(actionView)
        }
        // The popup is anchored to the view that carries the menu item's id
        map[keyMenuItemId] = {
            activity?.findViewById<View>(keyMenuItemId)?.let {
                popupFunction.invoke(it)
            }
        }
        return item
    }


    fun createTextMenuItem(
        menu: Menu,
        title: String,
        onClick: () -> Unit
    ): MenuItem {
        val keyMenuItemId = map.size
        map[keyMenuItemId] = onClick
        return menu.add(
            /* groupId = */ 0,
            /* itemId = */ keyMenuItemId,
            /* order = */ 0,
            /* title = */ title
        ).apply {
            // Text items set no icon and are always shown in the bar with their title.
            setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT or MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    fun createCapitalTextMenuItem(
        menu: Menu,
        title: String,
        onClick: () -> Unit
    ): MenuItem {
        val keyMenuItemId = map.size
        map[keyMenuItemId] = onClick
        return menu.add(
            /* groupId = */ 0,
            /* itemId = */ keyMenuItemId,
            /* order = */ 0,
            /* title = */ title.uppercase()
        ).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT or MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    fun createSearchMenuItem(
        menu: Menu,
        context: Context,
        title: String,
        icon: Int,
        filteFunction: (filter: String) -> Unit,
        onSearchOpened: () -> Unit,
        onSearchClosed: () -> Unit,
        group: Int = 0,
        showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM
    ): MenuItem {
        val search = SearchView(context)
        // Framework view ids are resolved by name at runtime; each view below must be in the
        // SearchView, or its first use throws.
        val searchPlateId = context.resources.getIdentifier("android:id/search_src_text", null, null)
        val searchPlate = search.findViewById<EditText>(searchPlateId)
        // Text, hint and both icons below are tinted white whatever the theme.
        searchPlate.setTextColor(Color.WHITE)
        searchPlate.setHintTextColor(Color.WHITE)

        val closeButtonId = context.resources.getIdentifier("android:id/search_close_btn", null, null)
        // Gets the ImageView from the SearchView
        val closeButtonImage = search.findViewById<ImageView>(closeButtonId)
        closeButtonImage.setColorFilter(Color.WHITE)

        val searchButtonId = context.resources.getIdentifier("android:id/search_button", null, null)
        val searchButton = search.findViewById<ImageView>(searchButtonId)
        searchButton.setColorFilter(Color.WHITE)

        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // happens only on text change.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // Null text is passed on as an empty string, so the filter function never receives
                // null.
                filteFunction.invoke(newText ?: "")
                return true
            }
        })
        // Opening the search clears any earlier query without submitting it, then notifies the
        // caller.
        search.setOnSearchClickListener { search.setQuery("", false); onSearchOpened.invoke() }
        search.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                onSearchClosed.invoke()
                // Returning false keeps the SearchView's default close behaviour after the
                // callback runs.
                return false
            }
        })

        // The entry does nothing and only takes the id, so the next item gets its own; this item
        // works through the SearchView listeners.
        val keyMenuItemId = map.size
        map[keyMenuItemId] = {}
        return menu.add(group, keyMenuItemId, 0, title).apply {
            setShowAsAction(showAs)
            setIcon(icon)
            actionView = search
        }
    }

    /**
     * Runs the callback stored for a clicked item id and returns true, or returns false for ids
     * this object did not register so the caller can handle them.
     */
    fun onItemClicked(itemId: Int): Boolean {
        val listener = map.get(itemId)
        if (listener != null) {
            listener.invoke()
            return true
        }
        return false
    }
}
