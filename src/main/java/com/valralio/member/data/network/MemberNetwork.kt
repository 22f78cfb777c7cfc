/*
 * Runs block afresh on each subscription on Schedulers.io() and emits on Schedulers.computation();
 * the log fires once, at creation.
 */
package com.valralio.member.data.network

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import com.valralio.utils.OssLog as AppLog

internal fun <T> makeObservableForNetwork(block: () -> T): Observable<T>
        = Observable.fromCallable { block() }
    .subscribeOn(Schedulers.io())
    .observeOn(Schedulers.computation()).also { AppLog.c("makeObservableForNetwork", block::class.java.enclosingMethod?.name.toString()) }
