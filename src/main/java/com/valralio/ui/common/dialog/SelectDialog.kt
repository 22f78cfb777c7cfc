/*
 * Shows a list of choices in a bottom sheet, either as checkboxes with one row pre-checked or as
 * plain text rows. The Builder collects the type, items, checked index, optional message and click
 * listener, and create() passes them to the constructor. onCreate sets up the window, shows the
 * message only when it is non-empty and attaches the inner adapter. Tapping any row calls the
 * listener with this dialog and the row's position, then dismisses the sheet.
 */
package com.valralio.ui.common.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skt.skaf.OA00018282.R

import v6.l_2

class SelectDialog(
    context: Context,
    private val type: Int,
    private val message: String?,
    private val items: Array<CharSequence>,
    private val checkedItem: Int,
    private val listener: (DialogInterface, Int) -> Unit
) : BottomSheetDialog(context, R.style.Dialog_Common_BottomSheetDialog) {

    class Builder(private val context: Context) {
        /**
         * The listener defaults to a no-op and the items to an empty array, so create() without
         * setItems yields a sheet with no rows.
         */
        private var listener: (DialogInterface, Int) -> Unit = { _, _ -> }
        private var message: String? = null
        private var type: Int = Type.CHECKBOX
        private var items: Array<CharSequence> = arrayOf()
        /**
         * -1 matches no position, so no checkbox starts checked unless setItems passes a valid
         * index; for example, checkedItem 2 checks the third row.
         */
        private var checkedItem: Int = -1

        fun create(): SelectDialog {
            return SelectDialog(context, type, message, items, checkedItem, listener)
        }

        fun setItems(type: Int, checkedItem: Int, items: Array<CharSequence>, listener: (DialogInterface, Int) -> Unit): Builder {
            this.type = type
            this.checkedItem = checkedItem
            this.items = items
            this.listener = listener
            return this
        }

        fun setMessage(resId: Int): Builder {
            message = context.resources.getString(resId)
            return this
        }
    }

    /**
     * This is a source-only annotation naming the two list styles; any type other than CHECKBOX is
     * rendered as text rows.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type {
        companion object {
            const val CHECKBOX = 0
            const val TEXT = 1
        }
    }

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        l_2.b(window)
        window?.setDimAmount(0.6f)
        setContentView(R.layout.dialog_select)
        // A null or empty message hides the view; the text is assigned either way.
        findViewById<TextView>(R.id.message)?.apply {
            visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
        }?.let {
            it.text = message
        }
        findViewById<RecyclerView>(R.id.recycler)?.apply {
            adapter = BottomSheetDialogAdapter(type)
        }
    }

    inner class DialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class BottomSheetDialogAdapter(private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        @Override
        override fun getItemCount(): Int = items.size

        /**
         * Every row reports the same view type, so onCreateViewHolder always builds holders of the
         * style chosen for the whole list.
         */
        @Override
        override fun getItemViewType(position: Int): Int = type

        @Override
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (type == Type.CHECKBOX) {
                holder.itemView.findViewById<AppCompatCheckBox>(R.id.text)?.apply {
                    text = items[position]
                    isChecked = position == checkedItem
                }
            } else {
                holder.itemView.findViewById<AppCompatTextView>(R.id.text)?.apply {
                    text = items[position]
                }
            }
            // The listener runs before dismiss(), so it receives the dialog while it is still
            // showing, along with the tapped index.
            holder.itemView.setOnClickListener {
                listener.invoke(this@SelectDialog, position)
                dismiss()
            }
        }

        @Override
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogViewHolder {
            if (type == Type.CHECKBOX) {
                return DialogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_select_item_checkbox, parent, false)).apply {
                    val checkBox = itemView.findViewById<AppCompatCheckBox>(R.id.text)
                    // The right padding equals the decoded check icon's pixel width, so a
                    // 48-pixel-wide bitmap gives 48 pixels of right padding; the bitmap is decoded
                    // again for each holder created.
                    val btnDrawable = BitmapFactory.decodeResource(context.resources, R.drawable.ic_all_check_blue_on)
                    checkBox?.setPadding(10, 0, btnDrawable.width, 0)
                }
            } else {
                return DialogViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_select_item_text, parent, false))
            }
        }
    }
}
