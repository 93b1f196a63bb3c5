/*
 * Fetches a resource for a query and category through ScopeRunner, then stores the result in the
 * view model's live data, calling the success callback first only on success.
 */
package viewmodel

import app.oluyemiapp.android.network.Resource
import repository.FetchResourceRequest
import support.ScopeRunner
import ui.SuccessCallback

class FetchResourceCoroutine(
    private val viewModel: ResourceViewModel,
    private val query: String,
    private val category: String,
    private val onSuccess: SuccessCallback
) {
    suspend fun run() {
        // Runs the repository request in its own scope and publishes the outcome
        val result = ScopeRunner.runInScope(FetchResourceRequest(viewModel.api, category, query, null))
        if (result is Resource.Success)
            onSuccess()
        // Assigned for every result, not just successes, so observers also see failures; on
        // success the callback has already run.
        viewModel.resourceLiveData.value = result
    }
}
