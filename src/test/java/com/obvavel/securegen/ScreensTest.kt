/*
 * Robolectric tests drive MainActivity and Favorites through their real views, the clipboard,
 * toasts and the main looper. MainActivityTest covers the starting hint and disabled state, radio
 * buttons enabling generate, output that follows the length and switches, tap-to-copy, and genStr
 * called directly. FavoritesTest covers tab titles and page switching, the snackbar from the
 * button, and how touch events are logged and handled. JUnit makes a new test object for each
 * method, so every test starts with a new activity from the field initializers.
 */
package com.obvavel.securegen

import android.content.ClipboardManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.*
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.util.logging.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup runs the activity through create, start and resume, so the views below already exist.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val generate: Button = activity.findViewById(R.id.generate)
    private val pwd: TextView = activity.findViewById(R.id.pwd)
    private val capital = Regex("[A-Z]")
    /**
     * The hyphen at the end of the brackets is a literal character, not a range.
     */
    private val special = Regex("[@#$%^&*()_+=}{\\]\\[-]")

    /**
     * The argument is a child position inside radioGp, not a length. The tests show that 0 gives 8
     * characters and 2 gives 32.
     */
    private fun check(radio: Int) = activity.findViewById<RadioGroup>(R.id.radioGp).getChildAt(radio).performClick()

    @Test
    fun startsOffWithTheHintAndCheckingALengthTurnsGenerateOn() {
        assertFalse(generate.isEnabled || pwd.isEnabled)
        assertEquals("Select length to generate password and Tap password to copy.", getTextOfLatestToast())
        check(0)
        assertTrue(generate.isEnabled)
    }

    @Test
    fun generateFollowsTheCheckedLengthAndTheSwitches() {
        check(2)
        generate.performClick()
        // With both switches off, the output holds only digits and lowercase letters.
        assertTrue(pwd.isEnabled && pwd.text.matches(Regex("[0-9a-z]{32}")))
        check(0)
        activity.findViewById<Switch>(R.id.caps).toggle()
        generate.performClick()
        // Radio 0 with caps switched on should give 8 characters that include at least one
        // capital.
        assertTrue(pwd.text.length == 8 && pwd.text.contains(capital))
        activity.findViewById<Switch>(R.id.chars).toggle()
        generate.performClick()
        assertTrue(pwd.text.contains(special))
    }

    @Test
    fun tappingThePasswordCopiesItOnceGenerated() {
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP, so together they make one tap. Idling the
        // looper runs the click that the tap posts.
        val tap = {
            for (action in 0..1) pwd.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap()
        // No password has been generated yet, so this tap must copy nothing.
        assertFalse(clipboard.hasPrimaryClip())
        generate.performClick()
        tap()
        assertEquals("Edit", clipboard.primaryClip!!.description.label)
        assertEquals(pwd.text, clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Password Copied", getTextOfLatestToast())
    }

    @Test
    fun genStrKeepsItsRulesAtEveryLengthAndNoSelectionGives16() {
        for (n in 1..32) {
            assertTrue(activity.genStr(n, false, false).matches(Regex("[0-9a-z]{$n}")))
            assertTrue(activity.genStr(n, false, true).run { length == n && contains(capital) })
            assertTrue(activity.genStr(n, true, false).run { length == n && contains(special) })
        }
        // Reads index 12 of nine outputs and fails only if all nine are '4'.
        assertNotEquals(setOf('4'), List(9) { activity.genStr(32, false, false)[12] }.toSet())
        // No radio is checked in this test, so the length comes from the no-selection case.
        generate.performClick()
        assertEquals(16, pwd.text.length)
    }
}

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    private val activity = Robolectric.buildActivity(Favorites::class.java).setup().get()
    private val pager: ViewPager = activity.findViewById(R.id.view_pager)

    /**
     * single throws unless exactly one fragment is resumed.
     */
    private fun shown() = (activity.supportFragmentManager.fragments.single { it.isResumed }.view as TextView).text

    @Test
    fun tabsCarryThePageTitlesAndSwitchThePages() {
        val tabs: TabLayout = activity.findViewById(R.id.tabs)
        assertEquals(listOf("Tab 1", "Tab 2"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        assertEquals("Tab 1", shown())
        tabs.getTabAt(1)!!.select()
        // Idling lets the page change and the fragment transaction finish before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Tab 2", shown())
    }

    @Test
    fun fabShowsTheSnackbar() {
        activity.findViewById<View>(R.id.fab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The snackbar's text view uses an id from the Material library, not from this app.
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Replace with your own action", text.text)
    }

    @Test
    fun touchIsLoggedAndScrollSetsTheLayoutAnew() {
        val logged = mutableListOf<String>()
        // A handler on the root logger collects every message the activity logs.
        Logger.getLogger("").addHandler(object : Handler() {
            override fun publish(record: LogRecord) { logged += record.message }
            override fun flush() {}
            override fun close() {}
        })
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // ACTION_DOWN leaves the same pager in place.
        assertSame(pager, activity.findViewById(R.id.view_pager))
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_SCROLL, 0f, 0f, 0))
        // After ACTION_SCROLL (8), the layout is set again, so the pager found is a new one with
        // no adapter.
        assertNull(activity.findViewById<ViewPager>(R.id.view_pager).adapter)
        assertEquals(listOf("Action : 0", "Action : 8"), logged)
    }
}
