package com.bravavel.module_imui.message.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bravavel.module_imui.R
import com.bravavel.module_imui.message.actions.BaseAction

/**
 * Fills the "more" panel with one icon + title cell per action; a tap runs the action.
 */
object ActionsPanel {

    fun init(view: View, actions: List<BaseAction>) {
        val grid = view.findViewById<ViewGroup>(R.id.actions_grid)
        grid.removeAllViews()
        val inflater = LayoutInflater.from(view.context)
        for (action in actions) {
            val item = inflater.inflate(R.layout.chat_action_item, grid, false)
            item.findViewById<ImageView>(R.id.chat_action_icon).setImageResource(action.iconResId)
            item.findViewById<TextView>(R.id.chat_action_title).setText(action.titleId)
            item.setOnClickListener { action.onClick() }
            grid.addView(item)
        }
    }
}
