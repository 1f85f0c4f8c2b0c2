// Stands for the views of layout medusa_activity_main that the retired
// kotlinx.android.synthetic plugin generated, for the ids its importers use
// (the tab host has the framework id).
package kotlinx.android.synthetic.main.medusa_activity_main

import android.app.Activity
import com.qualeno.baseui.customView.FragmentTabHost

val Activity.tabhost: FragmentTabHost get() = findViewById(android.R.id.tabhost)
