/*
 * Activity that only inflates its layout binding, with empty initData and initListener.
 */
package com.bratemex.imageprocessing.activity

import com.callenor.BaseBindActivity
import com.bratemex.imageprocessing.databinding.ActivityHistoryBinding

class HistoryActivity : BaseBindActivity<ActivityHistoryBinding>() {

    override fun getViewBinding(): ActivityHistoryBinding {
        return ActivityHistoryBinding.inflate(layoutInflater)
    }

    override fun initData() {
    }

    override fun initListener() {
    }
}
