package cz.jalmevel.widgets_sample

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity whose screens are fragments in the container of activity_base, opened through its
 * navigationController. A SampleActivity is titled with its FragmentType's title.
 */
open class BaseActivity : AppCompatActivity() {
    lateinit var navigationController: NavigationController

    /** The fragment that is shown now. */
    var actualFragment: Fragment? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationController = NavigationController(R.id.fragmentContainer, supportFragmentManager, this)
        (intent?.getSerializableExtra(FRAGMENT_TYPE) as? FragmentType)?.let { title = it.title }
    }

    fun secActualFragment(fragment: Fragment) {
        actualFragment = fragment
    }

    /** The action bar's up arrow goes back as the back key does. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }
}
