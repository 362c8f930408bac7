/*
 * Maps an array of results to Unit through handleResult, which does nothing; instance holds one
 * shared mapper.
 */
package com.tallebex.stroyland.android.api.retrofit

import io.reactivex.functions.Function

internal class ResultToUnitMapper<T, R> : Function<Array<Any>, Unit> {

    fun handleResult(result: Array<Any>) {}

    override fun apply(result: Array<Any>) {
        handleResult(result)
    }

    companion object {

        val instance = ResultToUnitMapper<Any, Any>()
    }
}
