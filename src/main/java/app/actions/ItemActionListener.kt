package app.actions

import com.bralevio.v3.rc.pojomodel.BaseRefreshModel

/**
 * Told of clicks in a broadcaster's page: the like button of its header, and an item of its lists.
 */
interface ItemActionListener {
    fun onLikeClick()

    fun onModelClick(model: BaseRefreshModel)
}
