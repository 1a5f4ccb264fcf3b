/*
 * Inflates the favorites layout and looks up its pager, tab strip and floating button once, when
 * the object is built. The constructor is private, so inflate is the only way to get one.
 */
package com.obvavel.securegen.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.obvavel.securegen.R

// Written by hand in place of the view binding that no generator makes here.
class ActivityFavoritesBinding private constructor(val root: LinearLayout) {
    val viewPager: ViewPager = root.findViewById(R.id.view_pager)
    val tabs: TabLayout = root.findViewById(R.id.tabs)
    val fab: FloatingActionButton = root.findViewById(R.id.fab)

    companion object {
        // The null parent means the root's own layout attributes have no container to apply to,
        // and the cast throws if the layout's root is not a LinearLayout.
        fun inflate(inflater: LayoutInflater) =
            ActivityFavoritesBinding(inflater.inflate(R.layout.activity_favorites, null, false) as LinearLayout)
    }
}
