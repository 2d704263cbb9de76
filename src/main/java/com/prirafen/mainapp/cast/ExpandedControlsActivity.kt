/*
 * Extends the Cast SDK's expanded controller and adds the expanded_controller menu, whose
 * media_route_menu_item CastButtonFactory turns into the Cast device button.
 */
package com.prirafen.mainapp.cast

import android.view.Menu
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import com.prirafen.R

/**
 * The Cast SDK's full-screen controller for the video playing on the receiver, with the Cast
 * button in its toolbar. The Cast notification and both Cast action handlers open it.
 */
class ExpandedControlsActivity : ExpandedControllerActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.expanded_controller, menu)
        CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
        // Returning true keeps the inflated menu shown.
        return true
    }
}
