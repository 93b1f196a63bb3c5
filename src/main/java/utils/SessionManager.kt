/*
 * Shared LiveData; a new Long value on it announces that the session ended.
 */
package utils

import androidx.lifecycle.MutableLiveData

object SessionManager {
    val sessionExpired = MutableLiveData<Long>()
}
