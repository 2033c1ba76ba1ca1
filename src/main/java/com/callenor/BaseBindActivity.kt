/*
 * Inflates the subclass's data binding in onCreate, ties it to this activity's lifecycle and sets
 * its root as the content view, then calls initData and after that initListener.
 */
package com.callenor

import android.os.Bundle
import androidx.databinding.ViewDataBinding

abstract class BaseBindActivity<B : ViewDataBinding> : BaseActivity() {

    protected lateinit var binding: B

    /** 创建页面的Binding */
    abstract fun getViewBinding(): B

    abstract fun initData()
    abstract fun initListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = getViewBinding()
        this.binding.lifecycleOwner = this
        setContentView(this.binding.root)
        initData()
        initListener()
    }
}
