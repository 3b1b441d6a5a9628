package com.meldatro.apps.shoppinglist.ui.main.main

import android.view.View
import android.widget.RelativeLayout
import app.binding.FragmentMainBaseBinding

// MainFragment names two fragment_main views by role; these are the binding's views that play
// those roles.

/** The banner ad's container: loadingLayout (the view id that the editor and viewer bind as rootLayout). */
val FragmentMainBaseBinding.adContainer: RelativeLayout
    get() = loadingLayout

/** The delete-list row (bottomBar), which acts on the selected list; enabled only while lists exist. */
val FragmentMainBaseBinding.groupEditButton: View
    get() = bottomBar
