// Stand-in for the base library's view model that shares the connection state.
package com.appmysite.baselibrary.utils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    val networkConnection = MutableLiveData<Boolean>()
}
