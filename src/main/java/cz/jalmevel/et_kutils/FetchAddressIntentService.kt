package cz.jalmevel.et_kutils

import android.app.IntentService
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver

import java.io.IOException
import java.util.Locale

class FetchAddressIntentService : IntentService(TAG) {

    /**
     * Replaced for every handled intent; results are dropped when it is null.
     */
    var receiver: ResultReceiver? = null

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        // Addresses are requested in Czech regardless of the device locale.
        val geocoder = Geocoder(this, Locale("cs", "CZ"))
        // Empty means no error yet; checked again when no address is found.
        var errorMessage = ""

        // Get the location passed to this service through an extra.
        val location = intent.getParcelableExtra<Parcelable>(LOCATION_DATA_EXTRA) as Location

        receiver = intent.getParcelableExtra(RECEIVER)

        // Stays empty when the geocoder throws, so both failures take the FAILURE_RESULT path.
        var addresses: List<Address> = emptyList()
        try {
            addresses = geocoder.getFromLocation(
                location.latitude,
                location.longitude,
                // Get just a single address.
                1
            )
        } catch (ioException: IOException) {
            // Catch network or other I/O problems.
            errorMessage = "service_not_available"
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "invalid_lat_long_used"
        }

        // Handle case where no address was found.
        if (addresses.isEmpty() || addresses[0].maxAddressLineIndex < 0) {
            // A caught exception's message takes precedence over "no_address_found".
            if (errorMessage.isEmpty()) { errorMessage = "no_address_found" }
            deliverResultToReceiver(FAILURE_RESULT, errorMessage)

        } else {
            // maxAddressLineIndex of 1 gives two lines joined by a newline; an address with no
            // lines (-1) is handled above as no address found.
            val address = addresses[0]
            // Fetch the address lines using getAddressLine,
            // join them, and send them to the thread.
            val addressFragments = (0..address.maxAddressLineIndex).map { address.getAddressLine(it) }

            deliverResultToReceiver(
                SUCCESS_RESULT,
                addressFragments.joinToString("\n")
            )
        }
    }

    private fun deliverResultToReceiver(resultCode: Int, message: String) {
        val bundle = Bundle().apply { putString(RESULT_DATA_KEY, message) }
        receiver?.send(resultCode, bundle)
    }

    companion object {
        /**
         * IntentService uses this name for its worker thread.
         */
        private const val TAG = "cz.jalmevel.et_kutils.FetchAddressIntentService"
        private const val LOCATION_DATA_EXTRA = "cz.jalmevel.cityguide.locationaddress.LOCATION_DATA_EXTRA"
        private const val RECEIVER = "cz.jalmevel.cityguide.locationaddress.RECEIVER"
        private const val RESULT_DATA_KEY = "cz.jalmevel.cityguide.locationaddress.RESULT_DATA_KEY"
        /**
         * Sent as the ResultReceiver result code; the message travels under RESULT_DATA_KEY.
         */
        private const val SUCCESS_RESULT = 0
        private const val FAILURE_RESULT = 1
    }
}
