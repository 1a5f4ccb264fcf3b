/*
 * Generates a password on one screen. Checking a length radio button enables the generate button,
 * which reads that length and the two switches and shows genStr's result in a text view. Tapping
 * the text view copies its text to the clipboard. The button and the text view both start
 * disabled, and only these steps enable them.
 */
package com.obvavel.securegen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.security.SecureRandom

class MainActivity : AppCompatActivity() {

    companion object {
        const val EDIT = "Edit"
        const val PASSWORD_COPIED = "Password Copied"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        Toast.makeText(this, "Select length to generate password and Tap password to copy.", Toast.LENGTH_LONG).show()

        val radioGp = findViewById<RadioGroup>(R.id.radioGp)
        val textView = findViewById<TextView>(R.id.pwd)
        val button = findViewById<Button>(R.id.generate)
        // The button waits for a length choice, and the text view waits for a first password; once
        // enabled, neither is disabled again here.
        button.isEnabled = false
        textView.isEnabled = false

        radioGp.setOnCheckedChangeListener { group, checkedId ->
            val radio: RadioButton = group.findViewById(checkedId)
            if (radio.isChecked) {
                button.isEnabled = true
            }
        }

        val specialChars = findViewById<Switch>(R.id.chars)
        val caps = findViewById<Switch>(R.id.caps)

        button.setOnClickListener { buttonEvent(radioGp, textView, specialChars, caps) }

        textView.setOnClickListener {
            // The clip uses EDIT as its label and the text view's current text as its content.
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(EDIT, textView.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, PASSWORD_COPIED, Toast.LENGTH_SHORT).show()
        }
    }

    private fun buttonEvent(radioGp: RadioGroup, textView: TextView, specialChars: Switch, caps: Switch) {
        val radioButton = findViewById<RadioButton>(radioGp.checkedRadioButtonId)
        textView.isEnabled = true
        // The checked radio's label is parsed as the length. A label that is not a number falls
        // back to 16, and so does having no checked radio, because the text then becomes the
        // string null.
        val count: Int = try {
            radioButton?.text.toString().toInt()
        } catch (e: Exception) {
            16
        }
        textView.text = genStr(count, specialChars.isChecked, caps.isChecked)
    }

    // Takes the last [number] characters of a random key, then swaps characters picked from
    // that string for capitals and/or special characters.
    fun genStr(number: Int, specialCharsRequired: Boolean, capsRequired: Boolean): String {
        val random = SecureRandom()
        // Draws 32 characters uniformly from 26 lowercase letters and 10 digits.
        val key = String(CharArray(32) { "abcdefghijklmnopqrstuvwxyz0123456789"[random.nextInt(36)] })
        // The key has 32 characters, so number must be 0..32. For
        // example, 8 gives substring(24, 32).
        var str = key.substring(key.length - number, key.length)
        // Each of three rounds picks a character from the unmodified str and swaps its first
        // occurrence in the running result for a random capital. Index example: nextDouble 0.734
        // gives 73.4, and 73.4 % 8 = 1.4, so with a length of 8 the index is 1. A picked character
        // may already have been replaced or may repeat, so the result can hold fewer than three
        // capitals.
        if (capsRequired) {
            var ranString = str[(random.nextDouble() * 100 % str.length).toInt()].toString()
            var cap = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            var replaced = str.replaceFirst(ranString, cap[random.nextInt(26)].toString())

            ranString = str[(random.nextDouble() * 100 % str.length).toInt()].toString()
            cap = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            replaced = replaced.replaceFirst(ranString, cap[random.nextInt(26)].toString())

            ranString = str[(random.nextDouble() * 100 % str.length).toInt()].toString()
            cap = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
            str = replaced.replaceFirst(ranString, cap[random.nextInt(26)].toString())
        }
        // This block reads str after the capital step, so a special character may replace a
        // capital. replaceFirst with string arguments matches literally, so the symbols need no
        // regex escaping.
        if (specialCharsRequired) {
            var ranString = str[(random.nextDouble() * 100 % str.length).toInt()].toString()
            // The set has 18 characters, matching the nextInt(18) below.
            var specials = "@#\$%^&*()_+=}{][-_"
            var replaced = str.replaceFirst(ranString, specials[random.nextInt(18)].toString())

            ranString = str[(random.nextDouble() * 100 % str.length).toInt()].toString()
            specials = "@#\$%^&*()_+=}{][-_"
            replaced = replaced.replaceFirst(ranString, specials[random.nextInt(18)].toString())

            ranString = str[(random.nextDouble() * 100 % str.length).toInt()].toString()
            specials = "@#\$%^&*()_+=}{][-_"
            str = replaced.replaceFirst(ranString, specials[random.nextInt(18)].toString())
        }
        return str
    }
}
