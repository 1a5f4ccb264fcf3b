/*
 * Supplies a two-page pager in which each page is a new SectionFragment showing only a TextView.
 * The adapter stores the page's title string resource in the fragment's arguments under ARG_TITLE,
 * and the fragment reads it back when it builds its view. Tab titles and page text both come from
 * TAB_TITLES, so they always match.
 */
package com.obvavel.securegen.ui.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.obvavel.securegen.R

private val TAB_TITLES = arrayOf(R.string.tab_text_1, R.string.tab_text_2)
private const val ARG_TITLE = "title"

class SectionsPagerAdapter(private val context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Any position outside 0..1 throws, because TAB_TITLES has two entries.
     */
    override fun getItem(position: Int): Fragment =
        SectionFragment().apply { arguments = Bundle().apply { putInt(ARG_TITLE, TAB_TITLES[position]) } }

    override fun getPageTitle(position: Int): CharSequence = context.getString(TAB_TITLES[position])

    override fun getCount() = TAB_TITLES.size
}

class SectionFragment : Fragment() {
    /**
     * requireArguments throws if the fragment was made without arguments, as getItem always
     * supplies them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        TextView(inflater.context).apply { setText(requireArguments().getInt(ARG_TITLE)) }
}
