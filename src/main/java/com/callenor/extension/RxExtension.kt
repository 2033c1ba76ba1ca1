/*
 * Rx helpers: register a Disposable with a CompositeDisposable, and run a BaseResponse
 * Observable's upstream on a new thread while delivering results on the Android main thread.
 */
package com.callenor.extension

import com.evsarix.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 添加到 Rx 任务管理类
 */
fun Disposable.addIntoComposite(disposable: CompositeDisposable) {
    disposable.add(this)
}

/**
 * 切换请求线程
 */
fun <T : BaseResponse<out Any>> Observable<T>.switchThread(): Observable<T> = subscribeOn(Schedulers.newThread())
    .observeOn(AndroidSchedulers.mainThread())
