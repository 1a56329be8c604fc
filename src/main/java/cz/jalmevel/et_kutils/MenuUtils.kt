/*
 * Keeps one shared map from menu item id to click handler and builds action bar items around it.
 * Each create method takes the current map size as a new item id, stores a handler under that id
 * and adds an item with that id to the given menu. The caller must pass clicked item ids to
 * onItemClicked, which runs the matching handler. The map is shared by every menu built here, and
 * its entries are never removed.
 */
package cz.jalmevel.et_kutils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SearchView

/**
 * Shit for menus (actions bars, options etc ;) )
 * TODO: zkusit najit vseobecnejsi reseni
 */
@Deprecated("Pouzivej EtMenu")
object MenuUtils {
    /**
     * Keys are only ever added at map.size and never removed, so they stay 0..size-1 and the size
     * is always the next free id; after three items the ids are 0, 1, 2 and the next is 3.
     */
    private val map = mutableMapOf<Int, () -> Unit>()

    fun createMenuItem(menu: Menu, title: String, icon: Int, onClick : () -> Unit, group: Int = 0, showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM,
                       actionView: View? = null): MenuItem {
        val notUsedKey = map.size
        map[notUsedKey] = onClick
        val item = menu.add(group, notUsedKey, 0, title)
        item.setShowAsAction(showAs)
        item.setIcon(icon)
        item.setActionView(actionView)
        return item
    }

    /**
     * The handler runs popupFunction with the view that has the item id in the activity; if
     * activity is null or no such view is found, a click does nothing.
     */
    fun createMenuItemWithPopup(menu: Menu, title: String, icon: Int, popupFunction: ((View) -> Unit), group: Int = 0, showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM,
            actionView: View? = null, activity: Activity?): MenuItem {
        val notUsedKey = map.size
        val item = menu.add(group, notUsedKey, 0, title)
        item.setShowAsAction(showAs)
        item.setIcon(icon)
        item.setActionView(actionView)
        // Popup se ukotvi k view polozky menu v aktivite
        map[notUsedKey] = {
            activity?.findViewById<View>(notUsedKey)?.let { anchor -> popupFunction(anchor) }
        }
        return item
    }


    fun createTextMenuItem(menu: Menu, title: String, onClick: () -> Unit): MenuItem {
        val notUsedKey = map.size
        map.put(notUsedKey, onClick)
        val item = menu.add(0, notUsedKey, 0, title)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT or MenuItem.SHOW_AS_ACTION_ALWAYS)
        return item
    }

    fun createCapitalTextMenuItem(menu: Menu, title: String, onClick: () -> Unit): MenuItem {
        val notUsedKey = map.size
        map[notUsedKey] = onClick
        // toUpperCase() uses the default locale, so the title's casing can differ between locales.
        val item = menu.add(0, notUsedKey, 0, title.toUpperCase())
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_WITH_TEXT or MenuItem.SHOW_AS_ACTION_ALWAYS)
        return item
    }

    /**
     * Search text changes go straight to filteFunction. The handler put in map does nothing and
     * only takes the id, so the next item gets its own.
     */
    fun createSearchMenuItem(menu: Menu, context: Context, title: String, icon: Int, filteFunction: (String) -> Unit , group: Int = 0,
                             showAs: Int = MenuItem.SHOW_AS_ACTION_IF_ROOM): MenuItem {
        val searchView = SearchView(context)
        // The SearchView's inner text field and buttons are found by their framework ids, and the
        // casts assume those views exist.
        val searchSrcTextId = context.resources.getIdentifier("android:id/search_src_text", null, null)
        val searchEditText = searchView.findViewById<View>(searchSrcTextId) as EditText
        searchEditText.setTextColor(Color.WHITE)
        searchEditText.setHintTextColor(Color.WHITE)
        val closeButtonId = context.resources.getIdentifier("android:id/search_close_btn", null, null)
        val closeButtonImage = searchView.findViewById<View>(closeButtonId) as ImageView;
        closeButtonImage.setColorFilter(Color.WHITE)
        val searchButtonId = context.resources.getIdentifier("android:id/search_button", null, null)
        val searchButton = searchView.findViewById<View>(searchButtonId) as ImageView
        searchButton.setColorFilter(Color.WHITE)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves the submit to the SearchView's default handling.
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                // A null query is passed on as an empty string, and returning true marks the
                // change as handled.
                filteFunction(newText ?: "")
                return true
            }
        })

        val notUsedKey = map.size
        map[notUsedKey] = {}
        val item = menu.add(group, notUsedKey, 0, title)
        item.setShowAsAction(showAs)
        item.setIcon(icon)
        item.setActionView(searchView)

        return item
    }


    /**
     * Returns false for ids without a handler, so the caller can handle the item another way.
     */
    fun onItemClicked(itemId: Int): Boolean {
        val fn = map[itemId]

        if (fn != null) {
            fn()
            return true
        }

        return false
    }
}
