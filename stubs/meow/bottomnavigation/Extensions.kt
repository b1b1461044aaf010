// Stand-in for meow-bottom-navigation (meow.bottomnavigation): its View.updateLayoutParams extension.
package meow.bottomnavigation

import android.view.View
import android.view.ViewGroup

fun View.updateLayoutParams(block: ViewGroup.LayoutParams.() -> Unit) {
    val params = layoutParams ?: return
    block(params)
    layoutParams = params
}
