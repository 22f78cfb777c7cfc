/*
 * Installs a debounced listener that drops the clicked view and runs the block.
 */
package click

import android.view.View

fun View.setOnSingleClickListener(block: () -> Unit) {
    val wrapper = DebouncedClickListener { block.invoke() }
    setOnClickListener(wrapper)
}
