/*
 * One callback carrying PlayerParams; PlayerActivity hides its EPG panel and plays them.
 */
package com.garrilin.interfaces.epg

import com.garrilin.models.player.PlayerParams

interface EpgFragmentInteractor {
    fun onProgramClicked(playerParams: PlayerParams)
}
