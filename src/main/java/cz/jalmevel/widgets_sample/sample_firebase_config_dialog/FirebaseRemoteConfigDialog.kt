/*
 * Shows a one-item widget list whose text widget, when tapped, opens an AlertDialog built from a
 * JSON string held in Firebase Remote Config. loadData applies the fetch settings, starts a
 * fetch-and-activate, and then fills the list straight away. The JSON is read and parsed again on
 * every tap, so each dialog reflects whatever values are active at that moment.
 */
package cz.jalmevel.widgets_sample.sample_firebase_config_dialog

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import cz.jalmevel.et_kutils.IntentUtils
import cz.jalmevel.et_kutils.widgetBase.widgets.TextWidget
import cz.jalmevel.widget.dynamics.MyDynamicWidgetListModel
import cz.jalmevel.widgets_sample.fragments.BaseDynamicWidgetFragment

class FirebaseRemoteConfigDialog: BaseDynamicWidgetFragment() {

    val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    override fun loadData() {
        super.loadData()

        // A one-second minimum fetch interval lets each loadData call go back to the server
        // instead of reusing values fetched earlier.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(1)
            .setDeveloperModeEnabled(true)
            .build()

        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // Neither task is awaited, so showData runs before the fetch completes. Until activation
        // finishes, getString returns the previously active or default values.
        firebaseRemoteConfig.fetchAndActivate()
        showData()
    }

    fun showData() {
        val model = MyDynamicWidgetListModel()

        TextWidget().apply {
            text = "klikni na me a uvidis dialog nastaveny z Firebase remote config"
            onClickListener = View.OnClickListener {
                showFirebaseRemoteConfigDialog()
            }
        }.also {
            model.add(it)
        }

        // When no adapter exists yet, the update is skipped.
        adapter?.updateData(model)
    }

    fun showFirebaseRemoteConfigDialog() {
        // With no attached context, no dialog is built.
        context?.let { ctx ->
            val dialogJsonStr = firebaseRemoteConfig.getString("firebase_remote_config_dialog")
            val moshi = Moshi.Builder().build()
            val jsonAdapter: JsonAdapter<FirebaseRemoteConfigDialogModel> = moshi.adapter(
                FirebaseRemoteConfigDialogModel::class.java
            )

            // An empty or broken value gives no config, and the dialog shows the fallbacks.
            runCatching { jsonAdapter.fromJson(dialogJsonStr) }.getOrNull()
                .also { config ->
                    AlertDialog.Builder(ctx).apply {
                        setTitle(config?.title ?: "?")
                        setMessage(config?.message ?: "?")
                        // Every button label falls back to "?" when its field is missing. The
                        // positive and neutral buttons open their URL in a browser after the
                        // toast, but only when that URL field is present.
                        setPositiveButton(config?.possitiveButtonText ?: "?") { _, _ ->
                            this@FirebaseRemoteConfigDialog.context?.let {
                                Toast.makeText(it, "Nic nebude!", Toast.LENGTH_SHORT).show()
                            }

                            config?.possitiveButtonUrl?.let {
                                startActivity(IntentUtils.browseURL(it))
                            }
                        }
                        setNeutralButton(config?.neutralButtonText ?: "?") { _, _ ->
                            this@FirebaseRemoteConfigDialog.context?.let {
                                Toast.makeText(it, "Tataracek?", Toast.LENGTH_SHORT).show()
                            }

                            config?.neutralButtonUrl?.let {
                                startActivity(IntentUtils.browseURL(it))
                            }
                        }
                        // The negative button only shows a toast, because the model has no URL
                        // field for it.
                        setNegativeButton(config?.negativeButtonText ?: "?") { _, _ ->
                            this@FirebaseRemoteConfigDialog.context?.let {
                                Toast.makeText(it, "Hmm vegan ...", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }.show()
                }
        }
    }

    companion object {

        /**
         * Attaches an empty argument Bundle, so arguments is non-null right after construction.
         */
        fun newInstance(): FirebaseRemoteConfigDialog {
            val f = FirebaseRemoteConfigDialog()
            val b = Bundle()
            f.arguments = b
            return f
        }

    }
}
