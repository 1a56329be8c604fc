/*
 * Each test calls into the sample's data layer through a view model or repository, drains the
 * LiveData it gets with collect or await, and checks the statuses, the data and the rows left in
 * Room. Both helpers pump Robolectric's main looper and sleep between passes, so values posted
 * from background threads reach observers registered on the test thread. Each helper gives up
 * after ten seconds and returns what it has. freshDatabase runs before each test and drops the
 * cached SampleDatabase instance, and db looks the database up anew on every use.
 */
package cz.jalmevel.widgets_sample.sample_livedata

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import cz.jalmevel.et_kutils.BaseApp
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.et_kutils.network.vo.Status
import cz.jalmevel.et_kutils.network.vo.observeOnceWhenFinished
import cz.jalmevel.widgets_sample.sample_livedata.network.database.SampleDatabase
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.repository.CountriesRepository
import cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel.CountriesViewModel
import cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel.UsersViewModel
import cz.jalmevel.widgets_sample.sample_loading_dialog.BaseRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The data side of the Live Data and Loading dialog screens: repositories, Room and the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class NetworkResourcesTest {
    private val db get() = SampleDatabase.getDatabase(RuntimeEnvironment.getApplication())!!

    @Before
    fun freshDatabase() {
        SampleDatabase.dbInstance = null
    }

    /** Observes until the last value is finished (SUCCESS or ERROR); returns every value seen. */
    private fun <T> LiveData<Resource<T>>.collect(): List<Resource<T>> {
        val seen = mutableListOf<Resource<T>>()
        observeForever { seen.add(it) }
        val end = System.currentTimeMillis() + 10_000
        // Before any value arrives, the last status is null, which keeps the loop waiting just as
        // LOADING does. A run of LOADING, LOADING, SUCCESS stops right after SUCCESS; otherwise
        // the deadline ends the loop with whatever was seen.
        while (seen.lastOrNull()?.status.let { it != Status.SUCCESS && it != Status.ERROR } && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, where postValue delivers; the sleep
            // gives background threads time to post.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return seen
    }

    private fun <T> LiveData<T>.await(): T? {
        var value: T? = null
        var got = false
        // Stops at the first delivery, even a null one; on timeout null is returned, so the
        // callers' !! fails there.
        observeForever { value = it; got = true }
        val end = System.currentTimeMillis() + 10_000
        while (!got && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value
    }

    @Test
    fun countriesLoadFromServerIntoRoomAndBack() {
        val seen = CountriesViewModel().getCountries().collect()
        assertEquals(Status.LOADING, seen.first().status)
        assertEquals(Status.SUCCESS, seen.last().status)
        assertEquals(listOf("CZ", "DE", "NO", "SK"), seen.last().data!!.map { it.alpha2Code }.sorted())
        assertEquals("Prague", seen.last().data!!.first { it.alpha2Code == "CZ" }.capital)
        assertEquals(4, db.countryDao().loadAll().await()!!.size)
    }

    @Test
    fun countryDetailIsProcessedAndSaved() {
        val viewModel = CountriesViewModel()
        viewModel.countryId.value = "CZ"
        val last = viewModel.country.collect().last()
        assertEquals(Status.SUCCESS, last.status)
        // The " (processed)" suffix on the name, and on the saved row below, shows the detail went
        // through the repository's processing before it was stored.
        assertEquals("Czech Republic (processed)", last.data!!.name)
        assertEquals("Česká republika", last.data!!.nativeName)
        assertEquals(listOf("AUT", "DEU", "POL", "SVK"), last.data!!.borders)
        val saved = db.countryDao().load("CZ").await()!!
        assertEquals("Czech Republic (processed)", saved.name)
        assertEquals("CZK", saved.currencies.single().code)
    }

    @Test
    fun usersLoad() {
        val last = UsersViewModel().getUsers().collect().last()
        assertEquals(Status.SUCCESS, last.status)
        assertEquals(listOf("Eva Dvořáková", "Jana Nováková", "Petr Svoboda"), last.data!!.map { it.name!! }.sorted())
        assertEquals("jana@example.org", last.data!!.single { it.id == 1 }.email)
    }

    @Test
    fun rateLimiterKeepsRepeatedListLoadsInRoomUntilAFetchFails() {
        // Counts a load as fetched when it emitted a LOADING value that already carried data.
        fun fetched(seen: List<Resource<*>>) = seen.any { it.status == Status.LOADING && it.data != null }
        CountriesRepository.loadCountries("limit").collect()
        assertTrue(fetched(CountriesRepository.loadCountries("limit").collect()))
        val third = CountriesRepository.loadCountries("limit").collect()
        // Under the same key, the second load still fetches but the third must not, so the limit
        // takes hold from the third call.
        assertTrue(!fetched(third) && third.last().status == Status.SUCCESS)

        // A failed fetch for XX under "limit" must make the next list load with that key fetch
        // again.
        assertEquals(Status.ERROR, CountriesRepository.loadCountry("XX", "limit").collect().last().status)
        assertTrue(fetched(CountriesRepository.loadCountries("limit").collect()))
    }

    @Test
    fun serverErrorGivesErrorWithTheCachedData() {
        // The insert runs on its own thread and get() blocks until it ends, so the XX row exists
        // before loadCountry starts.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit { db.countryDao().insert(Country(name = "Cached", alpha2Code = "XX")) }.get()
        val last = CountriesRepository.loadCountry("XX").collect().last()
        assertEquals(Status.ERROR, last.status)
        assertEquals("Cached", last.data!!.name)
    }

    @Test
    fun logPostsTheEntryToTheScript() {
        val log = File(System.getProperty("stub.log")!!)
        // The log file grows across runs, so only lines after this count are checked, and single()
        // demands exactly one new entry.
        val before = if (log.exists()) log.readLines().size else 0
        val last = BaseRepository.log().collect().last()
        assertEquals(Status.SUCCESS, last.status)
        assertEquals("""{"sheet":"loading sample","title":"loading sample","text":"test loading sample"}""", log.readLines().drop(before).single())
    }

    @Test
    fun observeOnceWhenFinishedStopsAfterTheFirstFinishedState() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val data = MutableLiveData<Resource<String>>()
        val seen = mutableListOf<Status?>()
        data.observeOnceWhenFinished(activity, Observer { seen.add(it?.status) })
        data.value = Resource.loading(null)
        data.value = Resource.success("a")
        data.value = Resource.error("x", null)
        // LOADING passes because it is not finished; SUCCESS is the first finished state, so the
        // observer is removed after it and never sees the ERROR.
        assertEquals(listOf(Status.LOADING, Status.SUCCESS), seen)
        assertTrue(!data.hasObservers())
    }
}
