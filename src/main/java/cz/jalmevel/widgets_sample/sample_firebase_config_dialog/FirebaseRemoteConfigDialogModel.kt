package cz.jalmevel.widgets_sample.sample_firebase_config_dialog

/**
 * Property names must match the JSON keys in the remote config value.
 */
data class FirebaseRemoteConfigDialogModel(
    var title: String? = null,
    var message: String? = null,
    var possitiveButtonText: String? = null,
    var negativeButtonText: String? = null,
    var neutralButtonText: String? = null,
    var possitiveButtonUrl: String? = null,
    var neutralButtonUrl: String? = null
)
