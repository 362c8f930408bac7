package com.tallebex.stroyland.android.api.retrofit

import i.c.b0.d

/**
 * Discards the combined results, so only the emission itself matters.
 */
internal class ResultToUnitMapper<T, R> : d<Array<Any>, Unit> {

    fun handleResult(result: Array<Any>) {}

    override fun apply(result: Array<Any>) {
        handleResult(result)
    }

    companion object {

        val instance = ResultToUnitMapper<Any, Any>()
    }
}
