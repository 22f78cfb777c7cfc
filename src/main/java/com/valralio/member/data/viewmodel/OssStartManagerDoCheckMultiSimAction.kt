/*
 * Wraps a given function so that invoking this callback runs doNext once and adds nothing else.
 */
package com.valralio.member.data.viewmodel

internal class OssStartManagerDoCheckMultiSimAction(private val doNext: ()->Unit) :()-> Unit{
    override fun invoke() {
        doNext.invoke()
    }
}
