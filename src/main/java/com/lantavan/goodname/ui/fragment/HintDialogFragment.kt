package com.lantavan.goodname.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lantavan.goodname.R

class HintDialogFragment : RationaleDialogFragment() {

    private var listener : OnHintDialogClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hint_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are required here: the bundle from getInstance should carry a "content"
        // string.
        val arguments = arguments
        if (arguments == null) {
            onArgumentsMissing()
        }
        val content = arguments!!.getString("content")
        // An empty content keeps the text already set in the layout.
        if (content.isNotEmpty()) {
            val contentTv = requireView().findViewById<TextView>(R.id.content)
            contentTv.text = content
        }
        // Clicks are ignored while no listener is set; neither button closes the dialog itself.
        requireView().findViewById<TextView>(R.id.confirm).setOnClickListener {
            listener?.onConfirmListener()
        }
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener {
            listener?.onCancelListener()
        }
    }

    fun setOnHintDialogClickListener(listener : OnHintDialogClickListener) {
        this.listener = listener
    }

    interface OnHintDialogClickListener {
        fun onCancelListener()
        fun onConfirmListener()
    }

    companion object {
        fun getInstance(bundle: Bundle) : HintDialogFragment{
            val fragment = HintDialogFragment()
            // The bundle is attached as-is and is read only in onViewCreated.
            fragment.arguments = bundle
            return  fragment
        }
    }
}
