/*
 * Holds dialog texts and button URLs parsed from Remote Config JSON; JSON keys must match these
 * property names, and absent keys stay null.
 */
package cz.jalmevel.widgets_sample.sample_firebase_config_dialog

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirebaseRemoteConfigDialogModel(
    var title: String? = null,
    var message: String? = null,
    var possitiveButtonText: String? = null,
    var negativeButtonText: String? = null,
    var neutralButtonText: String? = null,
    var possitiveButtonUrl: String? = null,
    var neutralButtonUrl: String? = null
)
