/*
 * Shows a list of strings, binding each one as the title text of a mine_list_item row.
 */
package com.bravavel.customer.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.bravavel.customer.R

class MineListAdapter(values: ArrayList<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_list_item, values) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.mine_list_title_tv, item)
    }
}
