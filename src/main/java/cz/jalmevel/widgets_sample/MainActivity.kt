package cz.jalmevel.widgets_sample

import android.os.Bundle

/**
 * The launcher: the main menu (MainFragment).
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) navigationController.navigateToMainFragment()
    }
}
