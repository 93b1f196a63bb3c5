/*
 * Forwards each back press to the given screen; the callback starts enabled.
 */
package base

import androidx.activity.OnBackPressedCallback

class BackPressedCallback(private val fragment: BaseFragment<*, *, *>) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = fragment.onBackPressed()
}
