/*
 * Shows Subscription items in a RecyclerView list and reports taps on a row to the listener passed
 * to the constructor. DiffUtil compares old and new lists through DIFF_CALLBACK.
 * onCreateViewHolder inflates an ItemBinding into a SubscriptionViewHolder. onBindViewHolder hands
 * each row to bindItem, which binds it with checkLogo set to true and attaches the click handler.
 */
package app.subscription2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import binding.ItemBinding
import click.setOnSingleClickListener
import com.valralio.service.data.inapp.Subscription

class SubscriptionAdapter(private val listener: (Subscription) -> Unit) : ListAdapter<Subscription, RecyclerView.ViewHolder>(

    DIFF_CALLBACK

) {

    fun bindItem(holder: SubscriptionViewHolder, position: Int) {

        val item = getItem(position)

        holder.bind(item,true)

        // The lambda captures the item read at bind time, so a rebind replaces it with the item
        // now at that position.
        holder.binding.container.setOnSingleClickListener { listener(item) }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Subscription>() {

            override fun areItemsTheSame(oldItem: Subscription, newItem: Subscription): Boolean = isSameItem(oldItem, newItem)

            override fun areContentsTheSame(oldItem: Subscription, newItem: Subscription): Boolean = isSameContent(oldItem, newItem)

            // Identity follows Subscription's own equals.
            fun isSameItem(oldItem: Subscription, newItem: Subscription): Boolean {
                return oldItem == newItem
            }


            fun isSameContent(oldItem: Subscription, newItem: Subscription): Boolean {
                // Only productId, status and isCommercial decide whether an existing row is
                // rebound.
                return oldItem.productId == newItem.productId
                        && oldItem.status == newItem.status
                        && oldItem.isCommercial == newItem.isCommercial
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscriptionViewHolder {
        val binding = ItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SubscriptionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates SubscriptionViewHolder instances.
        bindItem(holder as SubscriptionViewHolder, position)
    }
}
