package cz.jalmevel.et_kutils.network.vo

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

enum class Status { SUCCESS, ERROR, LOADING }

/**
 * A value being loaded, with its status and, for an error, the message.
 */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)

        fun <T> error(message: String, data: T?) = Resource(Status.ERROR, data, message)

        fun <T> loading(data: T?) = Resource(Status.LOADING, data, null)
    }
}

/**
 * Hands each value to the observer until the resource is SUCCESS or ERROR, then stops observing.
 */
fun <T> LiveData<Resource<T>>.observeOnceWhenFinished(owner: LifecycleOwner, observer: Observer<Resource<T>>) {
    observe(owner, object : Observer<Resource<T>> {
        override fun onChanged(value: Resource<T>?) {
            observer.onChanged(value)
            if (value?.status == Status.SUCCESS || value?.status == Status.ERROR) removeObserver(this)
        }
    })
}
