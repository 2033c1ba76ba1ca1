package com.callenor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

abstract class BaseBindFragment<B : ViewDataBinding> : BaseFragment() {

    lateinit var binding: B
        protected set

    /** 创建页面的Binding */
    abstract fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): B

    abstract fun initView()

    abstract fun initListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is reassigned each time the view is recreated, and the lifecycle owner is
        // the view's lifecycle, so an old binding stops observing when its view is destroyed.
        binding = getViewBinding(inflater, container)
        this.binding.lifecycleOwner = viewLifecycleOwner
        return this.binding.root
    }

    /**
     * initView and initListener run once per view creation, so they run again whenever the view is
     * rebuilt.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initListener()
    }

}
