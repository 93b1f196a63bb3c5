// Stand-in for the base library's listener: a screen told that it is on top again.
package com.appmysite.baselibrary.viewFragment

interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
