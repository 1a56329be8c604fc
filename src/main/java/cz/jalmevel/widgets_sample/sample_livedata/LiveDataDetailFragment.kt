/*
 * Shows one country and its list of users as button widgets. newInstance stores the country code
 * in the arguments under "code". loadData posts that code to the countries view model, joins the
 * country LiveData with the users LiveData through zip and map into a SampleContainer, and
 * observes the result with this fragment as the lifecycle owner. Each emission rebuilds the whole
 * list in showData and replaces the adapter's data.
 */
package cz.jalmevel.widgets_sample.sample_livedata

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.et_kutils.widgetBase.widgets.ButtonWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.sample_livedata.network.experimental.SampleContainer
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User
import cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel.CountriesViewModel
import cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel.UsersViewModel
import cz.jalmevel.widgets_sample.widgets.W

import de.dalrodex.rother_touren.utils.map
import de.dalrodex.rother_touren.utils.zip

class LiveDataDetailFragment : BaseDynamicWidgetFragment() {
    companion object {
        fun newInstance(code:String): LiveDataDetailFragment {
            val fragment = LiveDataDetailFragment()
            val bundle = Bundle()
            bundle.putString("code", code)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both view models are fetched lazily and scoped to this fragment, so every access while the
     * fragment lives returns the same instance.
     */
    val countryViewModel by lazy {
        ViewModelProviders.of(this).get(CountriesViewModel::class.java)
    }
    val usersViewModel by lazy {
        ViewModelProviders.of(this).get(UsersViewModel::class.java)
    }

    override var withRefresh = false
    override var isObserverSet: Boolean = false

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        // ButtonWidget is registered by its class name before the adapter is built.
        val ctx = MyMapperContext().apply {
            register(ButtonWidget::class.java.name)
        }
        return MyDynamicWidgetRecyclerAdapter(activity!!, ctx)
    }

    override fun initAdditional() {

    }

    override fun loadData() {
        super.loadData()
        val code: String? = arguments?.getString("code")
        // postValue delivers the code asynchronously on the main thread. If the argument is
        // missing, null is posted.
        countryViewModel.countryId.postValue(code)

        countryViewModel.country.zip(usersViewModel.getUsers())
                .map {
                    SampleContainer(it)
                }
                .observe(
                        this@LiveDataDetailFragment,
                        Observer { container ->
                            this@LiveDataDetailFragment.showData(container?.getCountry(), container?.getUsers())
                        })
    }

    /**
     * Country buttons come first, in the order name, nativeName, capital, alpha2Code and region. A
     * null text shows as "?", except alpha2Code, which is passed through unchanged. After these
     * comes one button per user, with "Unknown name" for a null name. For example, a country with
     * a null capital and three users gives eight buttons, the third labelled "?". A null country
     * or a null users list leaves that section out.
     */
    fun showData(country: Country?, users: List<User>? = null) {

        val model = MyDynamicWidgetListModel()

        country?.let {
            model.add(
                W.buttonWidget(country.name ?: "?", View.OnClickListener {

                })
            )
            model.add(
                W.buttonWidget(country.nativeName ?: "?", View.OnClickListener {

                })
            )
            model.add(
                W.buttonWidget(country.capital ?: "?", View.OnClickListener {

                })
            )
            model.add(
                W.buttonWidget(country.alpha2Code, View.OnClickListener {

                })
            )
            model.add(
                W.buttonWidget(country.region ?: "?", View.OnClickListener {

                }))

        }


        users?.let {
            for (user in users) {
                model.add(
                    W.buttonWidget(user.name ?: "Unknown name", View.OnClickListener {

                    })
                )
            }
        }


        adapter?.updateData(model)

    }

}
