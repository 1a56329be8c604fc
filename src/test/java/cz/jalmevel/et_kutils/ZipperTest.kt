package cz.jalmevel.et_kutils

import androidx.lifecycle.MutableLiveData
import de.dalrodex.rother_touren.utils.Tupple2
import de.dalrodex.rother_touren.utils.zip
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ZipperTest {
    @Test
    fun zipEmitsLatestPairOnceBothHaveValues() {
        val a = MutableLiveData<String>()
        val b = MutableLiveData<Int>()
        val seen = mutableListOf<Pair<String?, Int?>>()
        a.zip(b).observeForever { t: Tupple2<String, Int> -> seen.add(t.first to t.second) }
        a.value = "A1"
        a.value = "A2"
        b.value = 1
        a.value = "A3"
        assertEquals(listOf("A2" to 1, "A3" to 1), seen)
    }
}
