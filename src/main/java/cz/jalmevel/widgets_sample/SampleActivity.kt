/*
 * Hosts one sample screen chosen by the FragmentType placed in its launching intent by getIntent.
 */
package cz.jalmevel.widgets_sample

import android.content.Context
import android.content.Intent
import android.os.Bundle

class SampleActivity : BaseActivity() {

    companion object {
        fun getIntent(ctx: Context, fragmentType: FragmentType): Intent {
            val intent =  Intent(ctx, SampleActivity::class.java)
            intent.putExtra(FRAGMENT_TYPE, fragmentType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // A missing extra makes this cast fail at once, because null cannot be cast to the
        // non-null FragmentType.
        val fragmentType = intent.getSerializableExtra(FRAGMENT_TYPE) as FragmentType
        fragmentType.navigate(navigationController)
    }
}
