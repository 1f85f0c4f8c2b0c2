// Stands for the view properties that the retired kotlinx.android.synthetic plugin generated for
// the layout podcast_dialog_play_list; only the ids its importers use.
package kotlinx.android.synthetic.main.podcast_dialog_play_list

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.qualeno.podcast.R

val Fragment.dialogDes: TextView get() = view!!.findViewById(R.id.dialogDes)
val Fragment.bottomClose: TextView get() = view!!.findViewById(R.id.bottomClose)
val Fragment.recyclerView: RecyclerView get() = view!!.findViewById(R.id.recyclerView)
