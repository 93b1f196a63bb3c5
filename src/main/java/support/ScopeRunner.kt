/*
 * Runs a resource request on the IO dispatcher and suspends the caller until its Resource returns.
 */
package support

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.FetchResourceRequest

object ScopeRunner {
    suspend fun runInScope(request: FetchResourceRequest) = withContext(Dispatchers.IO) { request.execute() }
}
