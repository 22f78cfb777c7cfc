/*
 * Shows a bottom sheet listing the given items either as checkboxes, with the one at selectedIndex
 * checked, or as plain text rows, depending on whether mode is 0. onCreate inflates the layout,
 * hides the title when it is null or empty and attaches an ItemAdapter built from mode. Because
 * the adapter is an inner class, it reads the dialog's items, selectedIndex and listener directly.
 * Tapping any row hands the dialog and that row's position to the listener and then dismisses the
 * sheet. The nested Builder collects the same values and passes them to the constructor.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import click.DialogTheme
import click.DrawableIds
import click.LayoutIds
import click.ViewIds
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.valralio.service.common.extensions.applyWindowInsets

/**
 * 하단 선택 다이얼로그
 *
 * @param mode 아이템 종류 (0: Checkbox, 그 외: TextView)
 * @param title 제목
 * @param items 아이템 배열
 * @param selectedIndex 아이템 중에 선택할 아이템의 index
 * @param listener 아이템이 선택되고 실행
 */
class ChoiceBottomSheet(
    context: Context,
    private val mode: Int,
    private val title: String?,
    private val items: Array<CharSequence>,
    private val selectedIndex: Int,
    private val listener: (DialogInterface, Int) -> Unit
) : BottomSheetDialog(context, DialogTheme.bottomSheet) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            setDimAmount(0.6f)
        }

        setContentView(LayoutIds.choiceBottomSheet)

        val tvDialogTitle: TextView? = findViewById(ViewIds.title)
        tvDialogTitle?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvDialogTitle?.text = title

        findViewById<RecyclerView>(ViewIds.itemList)?.adapter = ItemAdapter(mode)
        // Insets are applied to this container here and again whenever window focus changes; both
        // lookups are null-safe, so a layout without the container simply skips them.
        findViewById<View>(ViewIds.insetsContainer)?.let { window.applyWindowInsets(it) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        findViewById<View>(ViewIds.insetsContainer)?.let { window.applyWindowInsets(it) }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * viewType is the dialog's mode, and getItemViewType returns it for every position, so all
     * rows share one layout. onCreateViewHolder ignores its own viewType argument and tests
     * this.viewType instead.
     */
    inner class ItemAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return if (this.viewType == 0) {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.checkboxItem, parent, false)

                // The check icon is decoded only to read its pixel width, which becomes the
                // checkbox's right padding next to a fixed left padding of 10 pixels.
                val icon = BitmapFactory.decodeResource(context.resources, DrawableIds.checkIcon)
                view.findViewById<AppCompatCheckBox>(ViewIds.item)!!.setPadding(10, 0, icon.width, 0)

                ItemViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(LayoutIds.textItem, parent, false)
                ItemViewHolder(view)
            }
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int = viewType

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (viewType) {
                0 -> holder.itemView.also { root ->
                    root.findViewById<AppCompatCheckBox>(ViewIds.item)!!.apply {
                        text = items[position]
                        // Only the row whose position equals selectedIndex is checked, so the
                        // Builder default of -1 leaves every row unchecked.
                        isChecked = position == selectedIndex
                    }
                }

                else -> holder.itemView.also { root ->
                    root.findViewById<AppCompatTextView>(ViewIds.item)!!.apply {
                        text = items[position]
                    }
                }
            }

            // The listener runs before dismiss(), so it receives the dialog while it is still
            // showing, and position is the value captured when this row was bound.
            holder.itemView.setOnClickListener {
                listener.invoke(this@ChoiceBottomSheet, position)
                dismiss()
            }
        }
    }

    class Builder(private val context: Context) {

        /**
         * With these defaults, build() gives a checkbox list with no items, no title, no checked
         * row and a listener that does nothing, so a tap only dismisses.
         */
        private var mode: Int = 0
        private var title: String? = null
        private var items: Array<CharSequence> = arrayOf()
        private var selectedIndex: Int = -1
        private var listener: (DialogInterface, Int) -> Unit = { _, _ -> }

        /**
         * The title can only come from a string resource; if this is never called, the title stays
         * null and onCreate hides the title view.
         */
        fun setTitle(@StringRes resId: Int) = apply {
            this.title = context.resources.getString(resId)
        }

        /**
         * All four choice values are replaced together, so a later call fully overrides an earlier
         * one.
         */
        fun setChoices(
            mode: Int, selected: Int, items: Array<CharSequence>,
            listener: (DialogInterface, Int) -> Unit
        ) = apply {
            this.mode = mode
            this.selectedIndex = selected
            this.items = items
            this.listener = listener
        }

        fun build(): ChoiceBottomSheet =
            ChoiceBottomSheet(context, mode, title, items, selectedIndex, listener)
    }
}
