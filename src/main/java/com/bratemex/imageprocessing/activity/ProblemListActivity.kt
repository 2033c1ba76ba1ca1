/*
 * Shows a list of problems, each with a name and an explanation, loaded once from the API. The
 * adapter is built over the list field itself, so fetched rows appear by adding them to that list
 * and notifying the adapter.
 */
package com.bratemex.imageprocessing.activity

import android.content.Context
import android.view.ViewGroup

import com.callenor.BaseBindActivity
import com.callenor.extension.addIntoComposite
import com.callenor.extension.switchThread
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.QuickViewHolder
import com.data.util.ProblemBean
import com.bratemex.imageprocessing.R
import com.bratemex.imageprocessing.databinding.ActivityProblemBinding
import com.evsarix.ApiFactory
import com.evsarix.BaseObserver

class ProblemListActivity : BaseBindActivity<ActivityProblemBinding>() {

    /**
     * The adapter's backing store; it starts empty and is only ever appended to.
     */
    private val list = ArrayList<ProblemBean>()

    override fun getViewBinding(): ActivityProblemBinding = ActivityProblemBinding.inflate(layoutInflater)

    override fun initData() {
        binding.tvProblem.adapter = object : BaseQuickAdapter<ProblemBean, QuickViewHolder>(list) {
            override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: ProblemBean?) {
                holder.setText(R.id.tvName, item?.problemName)
                holder.setText(R.id.tvExplain, item?.explainName)
            }

            // Every row uses the item_problem layout, whatever the viewType.
            override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): QuickViewHolder =
                QuickViewHolder(R.layout.item_problem, parent)

        }
    }

    override fun initListener() {
        // Registering the subscription with disposable keeps it with the activity's other
        // subscriptions.
        ApiFactory.getApi().problemList()
            .switchThread()
            .subscribeWith(object : BaseObserver<List<ProblemBean>?>() {
                override fun onSuccess(data: List<ProblemBean>?) {
                    // A null response leaves the list empty; the adapter?. call does nothing if no
                    // adapter is attached.
                    if (data != null) {
                        list.addAll(data)
                        binding.tvProblem.adapter?.notifyDataSetChanged()
                    }
                }

            }).addIntoComposite(disposable)

    }

}
