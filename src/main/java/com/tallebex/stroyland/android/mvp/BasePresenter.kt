/*
 * Base presenter holding a nullable view and an injected CompositeDisposable. Single requests
 * started through call() are kept until detachView() disposes them and drops the view.
 */
package com.tallebex.stroyland.android.mvp

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import com.tallebex.stroyland.android.ui.models.manager.analytics.AnalyticsManager
import java.io.File
import javax.inject.Inject

abstract class BasePresenter<V : BaseViewInterface?>(protected var view: V?) {

    // Registers the subscription so it is cleared when the view detaches
    private fun Disposable.bindToLifeCycle() {
        requests.add(this)
    }

    /**
     * Must be injected before call() or detachView() runs, or the lateinit access throws.
     */
    @Inject
    lateinit var requests: CompositeDisposable

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    fun detachView() {
        requests.clear()
        view = null
    }

    /**
     * Both the result and the error are ignored, and only the disposable is kept.
     */
    protected fun <T> Single<T>.call() = subscribe({}, {}).bindToLifeCycle()

    /**
     * The JVM name is changed because the extension above compiles to the same call(Single)
     * signature.
     */
    @JvmName("callSingle")
    protected fun <T> call(call: Single<T>) = call.call()

    protected fun deleteFiles(files: ArrayList<File>) {
        files.forEach { deleteFile(it) }
    }

    /**
     * The Boolean result of File.delete is ignored, so a failed delete goes unnoticed.
     */
    protected fun deleteFile(file: File) {
        file.delete()
    }
}
