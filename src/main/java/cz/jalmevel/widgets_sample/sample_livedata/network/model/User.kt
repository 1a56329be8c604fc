package cz.jalmevel.widgets_sample.sample_livedata.network.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.squareup.moshi.Json
import cz.jalmevel.widgets_sample.sample_livedata.network.database.t_user

/**
 * A user of the users API, cached in Room. The address is not stored.
 */
@Entity(tableName = t_user)
data class User(
    @PrimaryKey @Json(name = "id") var id: Int? = null,
    @Json(name = "name") var name: String? = null,
    @Json(name = "username") var username: String? = null,
    @Json(name = "email") var email: String? = null,
    @Ignore @Json(name = "address") var address: Address? = null,
    @Json(name = "phone") var phone: String? = null,
    @Json(name = "website") var website: String? = null
)
