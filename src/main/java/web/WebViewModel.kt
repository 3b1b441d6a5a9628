package web

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** View model of the web page screen: the address being shown. */
class WebViewModel : ViewModel() {

    private val url = MutableLiveData<String>()

    val pageUrl: LiveData<String>
        get() = url

    fun setUrl(address: String?) {
        // Must be called on the main thread; a null address reaches observers as null.
        url.value = address
    }
}
