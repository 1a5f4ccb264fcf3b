/*
 * Shows a tabbed screen whose layout comes from a view binding: a SectionsPagerAdapter fills the
 * ViewPager, and the TabLayout is tied to that pager so tabs and pages stay in step. Touch events
 * that reach the activity are logged and then handed to the default handling.
 */
package com.obvavel.securegen

import android.os.Bundle
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.obvavel.securegen.databinding.ActivityFavoritesBinding
import com.obvavel.securegen.ui.main.SectionsPagerAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import java.util.logging.Level
import java.util.logging.Logger

class Favorites : AppCompatActivity() {

    /**
     * Set at the start of onCreate; because it is lateinit, reading it before then throws.
     */
    private lateinit var binding: ActivityFavoritesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val sectionsPagerAdapter = SectionsPagerAdapter(this, supportFragmentManager)
        val viewPager: ViewPager = binding.viewPager
        viewPager.adapter = sectionsPagerAdapter
        val tabs: TabLayout = binding.tabs
        // The tabs are built from the pager's adapter, so the adapter is attached on the line
        // before.
        tabs.setupWithViewPager(viewPager)
        val fab: FloatingActionButton = binding.fab

        fab.setOnClickListener { view ->
            Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Because of the safe call, a null event is logged with the action shown as null rather
        // than failing.
        Logger.getAnonymousLogger().log(Level.INFO, "Action : ${event?.action}")

        if (event?.action == MotionEvent.ACTION_SCROLL) {
            setContentView(R.layout.activity_favorites)
        }
        return super.onTouchEvent(event)

    }
}
