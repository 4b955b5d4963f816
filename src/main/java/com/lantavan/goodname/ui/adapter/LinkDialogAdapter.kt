/*
 * Feeds link entries from two resource arrays into an AdapterView: titles come from
 * link_dialog_item, while returned items and the count come from link_dialog_item_id. Each row's
 * icon comes from a fixed position table. getView inflates link_item or reuses convertView, then
 * fills in its title and icon.
 */
package com.lantavan.goodname.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.lantavan.goodname.R

class LinkDialogAdapter(
        val context: Context
) : BaseAdapter() {
    /**
     * Indexed by position in getView, so it needs at least as many entries as itemIds, which sets
     * the count.
     */
    private val itemTitles: Array<String> = context.resources.getStringArray(R.array.link_dialog_item)
    private val itemIds : IntArray = context.resources.getIntArray(R.array.link_dialog_item_id)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val item = convertView ?: LayoutInflater.from(context)
                .inflate(R.layout.link_item, parent, false)

        val titleTv = item.findViewById<TextView>(android.support.v4.R.id.title)!!
        val iconImg = item.findViewById<ImageView>(R.id.icon)!!
        iconImg.setImageResource(getIconResId(position))
        titleTv.text = itemTitles[position]
        return item
    }

    private fun getIconResId(position: Int) : Int {
        // Positions past 5 fall back to the first icon.
        return when (position) {
            0-> R.drawable.bazi
            1-> R.drawable.kuaisu
            2-> R.drawable.chuantong
            3-> R.drawable.suanfa
            4-> R.drawable.xingjiabi
            5-> R.drawable.zhenxuan
            else -> R.drawable.bazi
        }
    }

    override fun getItem(position: Int): Any {
        return itemIds[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return itemIds.size
    }
}
