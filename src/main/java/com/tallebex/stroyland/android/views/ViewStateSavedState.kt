/*
 * Carries a parent view's own saved state together with one SparseArray of its children's states
 * through a Parcel. The companion helpers fill that array from a ViewGroup's direct children and
 * replay it back onto them.
 */
package com.tallebex.stroyland.android.views

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Сохраняет/восстанавливает состояние дочерних [View].
 *
 * ###Рекомендации:
 * В `onSaveInstanceState()` использовать `saveChildViewStates()`, в `onRestoreInstanceState()` -
 * `restoreChildViewStates()`.
 * */
class ViewStateSavedState : View.BaseSavedState {
    var childViewStates: SparseArray<Parcelable>? = null

    constructor(parcelable: Parcelable?) : super(parcelable)

    /**
     * Reads in the order writeToParcel writes: the superclass state first, then the array; the
     * class loader lets the child state classes be unmarshalled.
     */
    constructor(source: Parcel) : super(source) {
        childViewStates = source.readSparseArray(ViewStateSavedState::class.java.classLoader)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        @Suppress("UNCHECKED_CAST")
        out.writeSparseArray(childViewStates as SparseArray<Any>)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewStateSavedState> {
            override fun createFromParcel(source: Parcel) = ViewStateSavedState(source)
            override fun newArray(size: Int): Array<ViewStateSavedState?> = arrayOfNulls(size)
        }

        /**
         * Сохранить состояние дочерних вью
         */
        fun saveChildViewStates(viewGroup: ViewGroup) = SparseArray<Parcelable>().apply {
            // Each child writes itself and its descendants into the shared array keyed by view id,
            // so views without an id are skipped and views with the same id overwrite one another.
            viewGroup.children.forEach {
                it.saveHierarchyState(this)
            }
        }

        /**
         * Восстановить состояния дочерних вью
         */
        fun restoreChildViewStates(viewGroup: ViewGroup, childViewStates: SparseArray<Parcelable>) {
            viewGroup.children.forEach {
                it.restoreHierarchyState(childViewStates)
            }
        }

    }
}
