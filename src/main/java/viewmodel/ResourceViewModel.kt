/*
 * Exposes the profile API and a LiveData of resource results. Each fetchResource runs the query in
 * viewModelScope, so the query is cancelled when the view model is cleared, and the outcome is
 * published as a Resource.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.oluyemiapp.android.network.Resource
import com.google.gson.JsonArray
import kotlinx.coroutines.launch
import repository.ProfileRepository
import ui.SuccessCallback

class ResourceViewModel(repository: ProfileRepository) : ViewModel() {
    val api = repository.api
    val resourceLiveData = MutableLiveData<Resource<JsonArray>>()

    fun fetchResource(query: String, category: String, onSuccess: SuccessCallback) {
        // onSuccess runs only on success, before resourceLiveData receives the value.
        viewModelScope.launch { FetchResourceCoroutine(this@ResourceViewModel, query, category, onSuccess).run() }
    }
}
