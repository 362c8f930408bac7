package com.tallebex.stroyland.android.ui.fragments.search.search_diginetica

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import com.tallebex.stroyland.android.R

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class SearchTextObservable(
    private val fragment: SearchDigineticaFragment
) : ObservableOnSubscribe<String> {

    override fun subscribe(subscriber: ObservableEmitter<String>) {
        val searchTextWatcher: TextWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (fragment.fastSearch) {
                    // The text is trimmed before the length check, so " a " counts as one
                    // character.
                    val enteredText = s.toString().trim()
                    // Text of one character is not passed to the subscriber. Empty text is, so
                    // that the same word typed again after a clear counts as a change.
                    if (enteredText.length > 1 || enteredText.isEmpty()) {
                        subscriber.onNext(enteredText)
                    }
                }else {
                    // The first change after fast search was turned off is skipped and re-enables it
                    fragment.fastSearch = true
                }
            }
        }

        // The watcher is attached when subscribed, so the fragment's view must already exist by
        // then.
        val searchTextView = fragment.view!!.findViewById<EditText>(R.id.searchEditText)
        searchTextView.addTextChangedListener(searchTextWatcher)
    }
}
