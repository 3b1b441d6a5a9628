package setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** View model of the settings screen: the title its binding shows (SettingBinding observes it). */
class SettingViewModel : ViewModel() {

    private val title = MutableLiveData<String>()

    fun getLiveData(): LiveData<String> = title

    /**
     * setValue must run on the main thread; a null text reaches observers as null.
     */
    fun setTitle(text: String?) {
        title.value = text
    }
}
