/*
 * Shows countries from CountriesViewModel as a grid of country widgets. loadData subscribes to the
 * view model's LiveData with the fragment as lifecycle owner. Each emission switches the loading
 * indicator by its status and, when it carries data, rebuilds the whole widget list and passes it
 * to the adapter. The adapter's mapper context registers CountryGridWidget.
 */
package cz.jalmevel.widgets_sample.sample_livedata

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.widgetBase.MyDynamicWidgetRecyclerAdapter
import cz.jalmevel.et_kutils.widgetBase.MyMapperContext
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment
import cz.jalmevel.widgets_sample.sample_livedata.network.model.CountryShorten
import cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel.CountriesViewModel
import cz.jalmevel.widgets_sample.widgets.CountryGridWidget
import cz.jalmevel.widgets_sample.widgets.W

class LiveDataFragment: BaseDynamicWidgetFragment()
{
    companion object {
        fun newInstance(): LiveDataFragment {
            val frag = LiveDataFragment()
            return frag
        }
    }

    /**
     * Created on first access and scoped to this fragment by ViewModelProviders, so the same view
     * model is returned on later accesses.
     */
    val countryViewModel : CountriesViewModel by lazy { ViewModelProviders.of(this).get(CountriesViewModel::class.java) }

    override var withRefresh = false
    override var isObserverSet = false

    override fun createAdapter(): MyDynamicWidgetRecyclerAdapter {
        return MyDynamicWidgetRecyclerAdapter(
            activity!!,
            MyMapperContext().apply {
                register(CountryGridWidget::class.java.name)
            }
        )
    }

    /**
     * Three vertical spans.
     */
    override fun initAdditional() {
        this.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun loadData() {
        super.loadData()
        // Any status other than LOADING hides the indicator, and so does a null resource. Data is
        // shown whenever present, even during LOADING.
        countryViewModel.getCountries().observe(this, Observer { resource ->
            if (resource?.status == Status.LOADING) {
                showLoading()
            } else {
                hideLoading()
            }
            resource?.data?.also {
                showData(it)
            }
        })
    }

    /**
     * Each country becomes one widget whose text puts the capital on a second line, e.g.
     * "Czechia\n(Prague)". navigationController must be non-null here or the call throws.
     */
    fun showData(countries: List<CountryShorten>) {

        val model = MyDynamicWidgetListModel()
        for (country in countries) {
            model.add(
                W.countryWidget(
                    "${country.name}\n(${country.capital})",
                    country.alpha2Code,
                    this.navigationController!!
                )
            )
        }
        // Replaces the adapter's whole model; if no adapter exists yet, the update is skipped.
        adapter?.updateData(model)
    }
}
