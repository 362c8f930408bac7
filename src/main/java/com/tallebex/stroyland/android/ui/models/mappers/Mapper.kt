/*
 * Two-way conversion contract: implementers write map and reverse, and the list versions apply
 * them element by element, keeping order.
 */
package com.tallebex.stroyland.android.ui.models.mappers

interface Mapper<Input, Output> {
    fun map(input: Input): Output
    fun mapAll(list: List<Input>): List<Output> {
        return list.map { map(it) }
    }
    fun reverse(output: Output): Input
    fun reverseAll(list: List<Output>): List<Input> {
        return list.map { reverse(it) }
    }
}
