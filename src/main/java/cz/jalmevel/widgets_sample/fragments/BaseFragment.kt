/*
 * Common base for the sample's fragments. It ties each fragment to its host activity for the
 * title, up navigation and the NavigationController, and sends menu events to MenuUtils.
 * Subclasses hook in through prepare, title and handleMenuItems.
 */
package cz.jalmevel.widgets_sample.fragments

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import cz.jalmevel.et_kutils.MenuUtils
import cz.jalmevel.widgets_sample.BaseActivity
import cz.jalmevel.widgets_sample.MainActivity
import cz.jalmevel.widgets_sample.NavigationController

open class BaseFragment:Fragment() {

    open var title:String? = null
    /**
     * This value is read in onCreate, so an override must supply it without relying on state that
     * is set later.
     */
    open val hasOptionsMenu:Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(hasOptionsMenu)
    }

    val mainActivity:MainActivity?
    get() = activity as? MainActivity

    /**
     * The unchecked cast throws if the host is not an AppCompatActivity or if the fragment is
     * detached.
     */
    val supportActionBar:ActionBar?
    get()= (activity as AppCompatActivity).supportActionBar

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so returning to this fragment restores it.
        title?.let { setActivityTitle(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as? BaseActivity)?.secActualFragment(this)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        prepare(savedInstanceState)
    }

    open fun prepare(savedInstanceState: Bundle?) {

    }

    val navigationController:NavigationController?
    get() {
        return (activity as? BaseActivity)?.navigationController
    }

    fun setActivityTitle(s:String) = (activity as? BaseActivity)?.setTitle(s)

    /**
     * Whether a menu selection is handled is decided only by MenuUtils.onItemClicked, using the
     * item id.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return MenuUtils.onItemClicked(item.itemId)
    }

    open fun handleMenuItems(menu:Menu){}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (hasOptionsMenu) handleMenuItems(menu)
        super.onCreateOptionsMenu(menu, inflater)
    }
}
