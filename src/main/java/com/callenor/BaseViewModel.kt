/*
 * ViewModel base that runs API observables off the main thread, delivers their results on the main
 * thread and disposes every subscription when the ViewModel is cleared.
 */
package com.callenor

import androidx.lifecycle.ViewModel
import com.callenor.extension.addIntoComposite
import com.evsarix.BaseObserver
import com.evsarix.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class BaseViewModel constructor(
    val disposable: CompositeDisposable = CompositeDisposable()
) : ViewModel() {

    open fun <T> addSubscribe(
        observable: Observable<BaseResponse<T>>,
        observer: BaseObserver<T>
    ) {
        // newThread starts a fresh thread for each subscription rather than reusing a pool.
        observable.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(observer)
            .addIntoComposite(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // After dispose, anything later added to the composite is disposed at once.
        disposable.dispose()
    }
}
