/*
 * Hosts one HotFragment in R.id.fragment, giving it the launching intent's "bundle" extra as
 * arguments with "isShowBack" set to true. On first creation a new fragment is added. After
 * recreation the saved state becomes the arguments, any HotFragment the fragment manager restored
 * is reused, and a new one is added only if none is found. onSaveInstanceState writes the
 * arguments into the saved state so this round trip keeps them, and activity results are passed on
 * to the held fragment.
 */
package com.lantavan.goodname.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.lantavan.goodname.Log.Logger
import com.lantavan.goodname.R
import com.lantavan.goodname.ui.fragment.HotFragment

class ShowWebActivity : BaseActivity() {

    private var bundle: Bundle? = null
    private var hotFragment : HotFragment ?= null

    override fun getActivity(): Activity {
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_webview)
        initFragment(savedInstanceState)
    }

    private fun initFragment(savedInstanceState: Bundle?){
        val fragmentManager = supportFragmentManager
        if(savedInstanceState == null){
            bundle = intent.getBundleExtra("bundle")
            // If the intent has no "bundle" extra, bundle stays null and the fragment is added
            // with null arguments.
            bundle?.putBoolean("isShowBack", true)
            hotFragment = HotFragment()
            hotFragment!!.arguments = bundle
            fragmentManager.beginTransaction().add(R.id.fragment, hotFragment!!).commit()
        }else{
            var isHave = false
            Logger.log(" savedInstanceState is not null ")
            // The whole saved state, including keys the framework adds, becomes the arguments.
            bundle = savedInstanceState
            val list: List<Fragment> = fragmentManager.fragments
            // Every restored HotFragment gets the arguments, and the last one found becomes
            // hotFragment.
            for(fragment in list){
                if(fragment is HotFragment){
                    fragment.arguments = bundle
                    hotFragment = fragment
                    isHave = true
                }
            }
            if(!isHave){
                hotFragment = HotFragment()
                hotFragment!!.arguments = bundle
                fragmentManager.beginTransaction().add(R.id.fragment, hotFragment!!).commit()
            }
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The arguments go into the saved state, which becomes the fragment's arguments on recreation
        bundle?.let { outState.putAll(it) }
        super.onSaveInstanceState(outState)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(hotFragment == null){
            return
        }
        hotFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
