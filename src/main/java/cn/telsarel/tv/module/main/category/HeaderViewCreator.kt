/*
 * Gives CategoryAdapter a header view for a position in its RecyclerView, and the returned view
 * may not be null.
 */
package cn.telsarel.tv.module.main.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface HeaderViewCreator {

    fun createHeaderView(position: Int, parent: RecyclerView?): View

}
