/*
 * Pages through a fixed list of fragments, one page per list entry; getItem returns the fragment
 * at that index, and getCount matches the list size.
 */
package com.bravavel.customer.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MainTabPagerAdapter(fragments: List<Fragment>, manager: FragmentManager) :
    FragmentPagerAdapter(manager) {

    var fragments: List<Fragment>

    init {
        this.fragments = fragments
    }


    /**
     * Throws IndexOutOfBoundsException if the pager asks for a position outside the list.
     */
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }
}
