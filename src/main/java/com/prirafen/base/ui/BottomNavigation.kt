/*
 * Builds a four-tab bar in code, keeps one TextView per TabPosition and colours the selected one.
 * Every constructor runs initViews, which adds the tabs and marks HOME_TAB. A tap goes through
 * selectTab, which first updates the look and selectedTab and then tells the listener.
 * setSelectedTabViewByPosition on its own never calls the listener.
 */
package com.prirafen.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.prirafen.R
import unnamed.ClickDispatcher3
import unnamed.ViewClickDispatcher
import unnamed.ViewClickDispatcher2

/**
 * The main tab bar of activity_main. A tap selects the tab and reports it to the listener;
 * setSelectedTabViewByPosition only marks a tab, without reporting it.
 */
class BottomNavigation : LinearLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    enum class TabPosition {
        HOME_TAB,
        REVIEWS_TAB,
        FAVORITES_TAB,
        DOWNLOAD_TAB
    }

    interface OnTabSelectedListener {
        fun onTabSelected(tabPosition: TabPosition)
    }

    private var listener: OnTabSelectedListener? = null
    /**
     * LinkedHashMap keeps the tabs in the order they were added, which is also their left-to-right
     * order in the bar.
     */
    private val tabViews = LinkedHashMap<TabPosition, TextView>()
    /**
     * Starts at HOME_TAB, and only setSelectedTabViewByPosition changes it, including through
     * selectTab.
     */
    var selectedTab = TabPosition.HOME_TAB
        private set

    private fun initViews() {
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.black5))
        addTab(TabPosition.HOME_TAB, R.string.label_home).setOnClickListener(ViewClickDispatcher2(this, 2))
        // The Reviews tab calls onReviewsTabClick directly. The other three tabs get listener
        // objects built from this bar and a number.
        addTab(TabPosition.REVIEWS_TAB, R.string.label_reviews).setOnClickListener { onReviewsTabClick(this, it) }
        addTab(TabPosition.FAVORITES_TAB, R.string.label_favorites).setOnClickListener(ViewClickDispatcher(this, 3))
        addTab(TabPosition.DOWNLOAD_TAB, R.string.label_downloads).setOnClickListener(ClickDispatcher3(this, 2))
        // Marks the start tab without reporting it, since no listener can be set yet during
        // construction.
        setSelectedTabViewByPosition(selectedTab)
    }

    private fun addTab(position: TabPosition, label: Int): TextView {
        val tab = TextView(context)
        tab.setText(label)
        tab.gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.space_10)
        tab.setPadding(0, padding, 0, padding)
        // A width of 0 with weight 1 gives each of the four tabs an equal share of the bar's
        // width.
        addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        tabViews[position] = tab
        return tab
    }

    fun setOnTabSelected(listener: OnTabSelectedListener) {
        this.listener = listener
    }

    fun setSelectedTabViewByPosition(position: TabPosition) {
        selectedTab = position
        for ((tabPosition, tab) in tabViews) {
            val isSelected = tabPosition == position
            // Exactly one tab ends up selected and blue6; every other tab is unselected and gray1.
            tab.isSelected = isSelected
            tab.setTextColor(ContextCompat.getColor(context, if (isSelected) R.color.blue6 else R.color.gray1))
        }
    }

    private fun selectTab(position: TabPosition) {
        setSelectedTabViewByPosition(position)
        // The listener hears only taps, after the look has changed. With no listener set, a tap
        // just marks the tab.
        listener?.onTabSelected(position)
    }

    companion object {
        /**
         * These static handlers let click objects outside the class reach the private selectTab;
         * the View argument is not used.
         */
        @JvmStatic
        fun onHomeTabClick(nav: BottomNavigation?, v: View) {
            // A null bar makes the home tap do nothing.
            nav?.selectTab(TabPosition.HOME_TAB)
        }

        @JvmStatic
        fun onReviewsTabClick(nav: BottomNavigation, v: View?) {
            nav.selectTab(TabPosition.REVIEWS_TAB)
        }

        @JvmStatic
        fun onFavoritesTabClick(nav: BottomNavigation, v: View?) {
            nav.selectTab(TabPosition.FAVORITES_TAB)
        }

        @JvmStatic
        fun onDownloadTabClick(nav: BottomNavigation, v: View?) {
            nav.selectTab(TabPosition.DOWNLOAD_TAB)
        }
    }
}
