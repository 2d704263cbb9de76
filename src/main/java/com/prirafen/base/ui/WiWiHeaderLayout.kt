/*
 * Builds a header bar by inflating a separate layout holding a title and search, menu and back
 * controls. It puts a click listener on each button and applies XML attributes to the title text
 * and to button visibility. All three constructors call initViews, which fills the view fields.
 * The inflated tree is not added at once: it is handed to a posted LayoutParamsRunnable together
 * with MATCH_PARENT params. The public setters later change the title and button visibility
 * through the same fields.
 */
package com.prirafen.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.prirafen.R
import unnamed.ClickDispatcher2
import unnamed.DispatchingClickListener
import unnamed.LayoutParamsRunnable
import unnamed.MiscUtils
import unnamed.SwitchClickListener
import unnamed.setHiddenIf

class WiWiHeaderLayout: RelativeLayout{
    /**
     * Code-only construction passes null, so no attributes are read and each control keeps the
     * visibility its layout file gives it.
     */
    constructor(context: Context?) : super(context){
        initViews(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs){
       initViews(attrs)
    }
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(attrs)
    }
    companion object{
        const val defaultStyleFlag = 0
    }
    private var headerView : View? = null
    private var titleView : TextView? = null
    private var searchButton : RelativeLayout? = null
    private var menuButton  : RelativeLayout? = null
    private var backButton : ImageView? = null

    private fun initViews(attrs: AttributeSet?){
        val layoutInflater = LayoutInflater.from(context)
        // A null root leaves the inflated tree without a parent, so it can be added to this layout
        // later with the explicit params built below.
        headerView = layoutInflater.inflate(R.layout.wiwi_header_layout,null)
        headerView?.findViewById<ImageView>(R.id.background)
        searchButton  =  headerView?.findViewById(R.id.btn_search)
        searchButton?.setOnClickListener(SwitchClickListener(this, 0))
        menuButton = headerView?.findViewById(R.id.btn_menu)
        menuButton?.setOnClickListener(ClickDispatcher2(this, 1))
        backButton = headerView?.findViewById(R.id.btn_back)
        backButton?.setOnClickListener(DispatchingClickListener(this, 0))
        titleView  = headerView?.findViewById(R.id.header_title)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it,R.styleable.WiWiHeaderLayout,0,0)
            // Attribute indices: 3 title, 2 search button, 1 menu button, 0 back button
            val title = typedArray.getString(3)
            titleView?.text = title ?: ""

            // Search and menu default to shown and back defaults to hidden, so a tag that sets
            // only a title shows search and menu and hides back.
            val hasSearchButton = typedArray.getBoolean(2,true)
            searchButton?.let { button -> MiscUtils.setHiddenIf(button, !hasSearchButton) }

            val hasMenuButton = typedArray.getBoolean(1,true)
            menuButton?.let { button -> MiscUtils.setHiddenIf(button, !hasMenuButton) }


            val hasBackButton = typedArray.getBoolean(0,false)
            backButton?.let { button -> MiscUtils.setHiddenIf(button, !hasBackButton) }


        }
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT)
        // View.post defers the add until the message queue runs it, after the constructor has
        // returned.
        post(LayoutParamsRunnable(10, this, layoutParams))

    }

    fun setOnMenuClickListener(listener: OnMenuClickListener) {}
    fun setOnSearchClickListener(listener: OnSearchClickListener) {}
    fun setOnBackClickListener(listener: OnBackClickListener) {}
    fun setHeaderTitle(title: String) {
        titleView?.setText(title)
    }
    fun setBackButtonVisibility(visibility: Boolean) {
        // Takes the wanted visibility and passes its negation, matching the hide-if flag that the
        // attribute code uses.
        backButton?.let { MiscUtils.setHiddenIf(it, !visibility) }
    }
    fun setSearchButtonVisibility(visibility: Boolean) {
        searchButton?.let { MiscUtils.setHiddenIf(it, !visibility) }
    }
    fun setMenuButtonVisibility(visibility: Boolean) {
        menuButton?.let { MiscUtils.setHiddenIf(it, !visibility) }
    }
    /**
     * Adds the content inflated in initViews; LayoutParamsRunnable calls it once the header is
     * attached.
     */
    fun attachHeaderView(layoutParams: RelativeLayout.LayoutParams) {
        headerView?.let { addView(it, layoutParams) }
    }
    interface OnMenuClickListener
    interface OnSearchClickListener
    interface OnBackClickListener
}
