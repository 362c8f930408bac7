/*
 * Holds the nine views of a toolbar and offers one-line helpers that show, hide or attach click
 * actions to them. setViews fills all the lateinit fields at once and must run before any other
 * method, since reading an unset field throws UninitializedPropertyAccessException. Hiding uses
 * GONE, so a hidden control gives up its layout space. Each listener setter wraps the lambda in
 * its own OnClickListener class and replaces any listener the view already had.
 */
package com.tallebex.stroyland.android.ui.holders

import android.view.View
import android.widget.TextView

open class BaseToolbarHolder {

    lateinit var topMargin: View
    lateinit var margin: View
    lateinit var left: View
    lateinit var title: TextView
    lateinit var clear: TextView
    lateinit var share: View
    lateinit var filter: View
    lateinit var search: View
    lateinit var scaner: View

    /**
     * True maps to VISIBLE and false to GONE; the other visibility setters follow the same rule.
     */
    fun setClearButtonVisibility(isVisible: Boolean) {
        clear.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setClearListener(body: () -> Unit) {
        clear.setOnClickListener(ClearClickListener(body))
    }

    fun setFilterButtonVisibility(isVisible: Boolean) {
        filter.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setFilterListener(body: () -> Unit) {
        filter.setOnClickListener(FilterClickListener(body))
    }

    /**
     * left and margin are toggled in opposite directions, so after either call exactly one of them
     * is visible.
     */
    fun setLeftButtonDisable() {
        left.visibility = View.GONE
        margin.visibility = View.VISIBLE
    }

    fun setLeftButtonEnable() {
        left.visibility = View.VISIBLE
        margin.visibility = View.GONE
    }

    fun setLeftListener(body: () -> Unit) {
        left.setOnClickListener(LeftClickListener(body))
    }

    fun setScanerButtonVisibility(isVisible: Boolean) {
        scaner.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setScanerListener(body: () -> Unit) {
        scaner.setOnClickListener(ScanerClickListener(body))
    }

    fun setSearchButtonVisibility(isVisible: Boolean) {
        search.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setSearchListener(body: () -> Unit) {
        search.setOnClickListener(SearchClickListener(body))
    }

    fun setShareButtonVisibility(isVisible: Boolean) {
        share.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setShareListener(body: () -> Unit) {
        share.setOnClickListener(ShareClickListener(body))
    }

    fun setTitle(title: String) {
        this.title.text = title
    }

    fun setTopMarginVisibility(isVisible: Boolean) {
        topMargin.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Assigns every field in one call; a subclass calls it once it has found the views.
     */
    fun setViews(topMargin: View, margin: View, left: View, title: TextView, clear: TextView, share: View, filter: View, search: View, scaner: View) {
        this.topMargin = topMargin
        this.margin = margin
        this.left = left
        this.title = title
        this.clear = clear
        this.share = share
        this.filter = filter
        this.search = search
        this.scaner = scaner
    }
}
