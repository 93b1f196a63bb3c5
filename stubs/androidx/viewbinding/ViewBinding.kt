// Stand-in for androidx.viewbinding, which no registry here serves: a generated binding's root view.
package androidx.viewbinding

import android.view.View

interface ViewBinding {
    val root: View
}
