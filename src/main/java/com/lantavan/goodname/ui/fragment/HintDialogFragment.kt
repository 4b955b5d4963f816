/*
 * Shows a confirm/cancel prompt whose text comes from the "content" argument and passes button
 * taps to a listener set through setListener. Create it with newInstance so the bundle is attached
 * as arguments before onViewCreated reads it.
 */
package com.lantavan.goodname.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lantavan.goodname.R

class HintDialogFragment : PopDialogFragment() {

    private var listener : HintDialogClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hint_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required here: the bundle from newInstance should carry a "content"
        // string.
        val arguments = arguments
        // Without arguments the dialog closes itself before wiring up any button.
        if (arguments == null) {
            dismiss()
            return
        }
        val content = arguments.getString("content")
        // A null or empty string leaves whatever text the layout already holds.
        if (!content.isNullOrEmpty()) {
            val contentTv = view.findViewById<TextView>(R.id.content)!!
            contentTv.text = content
        }
        // Taps only notify the listener; with no listener set they do nothing, and nothing here
        // dismisses the dialog.
        view.findViewById<TextView>(R.id.confirm)!!.setOnClickListener {
            listener?.onConfirm()
        }
        view.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
            listener?.onCancel()
        }
    }

    fun setListener(listener : HintDialogClickListener) {
        this.listener = listener
    }

    interface HintDialogClickListener {
        fun onCancel()
        fun onConfirm()
    }

    companion object factory {
        fun newInstance(bundle: Bundle) : HintDialogFragment{
            val fragment = HintDialogFragment()
            fragment.arguments = bundle
            return  fragment
        }
    }
}
