/*
 * Fragment base that owns a CompositeDisposable for the lifetime of its view and splits onResume
 * into hooks: the first resume, later resumes of the fragment itself, and resumes attributed to
 * the host activity.
 */
package com.callenor

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import io.reactivex.disposables.CompositeDisposable

open class BaseFragment : Fragment() {
    val disposable by lazy { CompositeDisposable() } //管理RxJava
    private var isLoad = false
    val TAG by lazy { javaClass.simpleName }

    override fun onResume() {
        super.onResume()
        if (!isLoad) {
            isLoad = true
            // 首次恢复
            onFragmentResume(true)
            // The first resume returns early, so the log line below runs only on later resumes.
            return
        } else {
            val result = activity?.lifecycle?.currentState
            if (Lifecycle.State.STARTED === result) {
                onActivityResume()
            } else {
                onFragmentResume(false)
            }
        }
        Log.d("LiXiang", "onResume:" + javaClass.simpleName + " ")
    }

    override fun onPause() {
        super.onPause()
        Log.d("LiXiang", "onPause:" + javaClass.simpleName + " ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose keeps the composite usable when this fragment creates its next
        // view.
        disposable.clear()
    }

    /**
     * Fragment 恢复
     */
    protected open fun onFragmentResume(first: Boolean) {
    }

    /**
     * Activity 恢复
     */
    protected open fun onActivityResume() {
    }


}
