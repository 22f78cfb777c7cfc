/*
 * Wraps a click handler so that it runs only when more than 300 ms have passed since the last
 * handled click.
 */
package click

import android.view.View

/**
 * 디바운스된 클릭 리스너
 */
class DebouncedClickListener(private val onSingleClick: (View) -> Unit): View.OnClickListener {
    companion object {
        /**
         * 마지막 클릭 시간
         */
        private var lastClickTime: Long = 0
    }

    /**
     * 클릭이 허용 되는지 여부를 반환한다.
     */
    private fun isClickAllowed() = System.currentTimeMillis() - lastClickTime > 300L

    override fun onClick(view: View?) {
        if (!isClickAllowed() || view == null) {
            return
        }

        onSingleClick.invoke(view)
        // The timestamp is in the companion object, so every listener shares it, and it is
        // recorded only after the handler returns.
        lastClickTime = System.currentTimeMillis()
    }
}
