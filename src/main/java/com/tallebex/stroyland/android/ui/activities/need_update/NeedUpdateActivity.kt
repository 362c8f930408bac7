/*
 * Shows a screen saying the app must be updated, with the required minimal version passed in by
 * start() as an intent extra. initialization() fills in the message text and wires two buttons.
 * One opens the app's store listing and the other opens the shop website in a browser.
 */
package com.tallebex.stroyland.android.ui.activities.need_update

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.tallebex.stroyland.android.R
import com.tallebex.stroyland.android.ui.activities.BaseActivity

class NeedUpdateActivity : BaseActivity() {

    override fun layout() = R.layout.activity_need_update

    override fun initialization(savedInstanceState: Bundle?) {
        initializationText()
        initComponent()
    }

    private fun initializationText() {
        // The message is formatted from a fixed version string and the minimal version extra. The
        // extra is null if the activity was started without it.
        var text = getString(R.string.need_update_new_version, "2.6.5.1", intent.getStringExtra(MINIMAL_VERSION))
        val textView = findViewById<TextView>(R.id.tv_need_update)
        textView.text = text
    }

    private fun initComponent() {
        val btnUpdate = findViewById<Button>(R.id.btn_update)
        btnUpdate.setOnClickListener { checkUpdateApp() }

        val btnToWebsite = findViewById<Button>(R.id.btn_to_website)
        btnToWebsite.setOnClickListener {
            openWebSite()
        }
    }

    private fun checkUpdateApp() {
        val appPackageName = packageName
        // The market: scheme is tried first. If no app handles it, the ActivityNotFoundException
        // branch opens the store's https page for the same package.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    private fun openWebSite(){
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example"))
        startActivity(intent)
    }

    companion object {
        /**
         * Extra key shared by start() and initializationText(), so the value written in one is
         * read in the other.
         */
        private const val MINIMAL_VERSION = "minimalVersion"
        fun start(c: Context, minimalVersion: String) {
            val intent = Intent(c, NeedUpdateActivity::class.java)
            intent.putExtra(MINIMAL_VERSION, minimalVersion)
            c.startActivity(intent)
        }
    }
}
