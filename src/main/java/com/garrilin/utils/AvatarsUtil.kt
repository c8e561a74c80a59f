/*
 * Chooses which avatars a profile may use, from the profile's age tag.
 */
package com.garrilin.utils

import com.garrilin.models.Avatars

object AvatarsUtil {

    /**
     * The TEENS and KIDS branches call removeIf on the caller's list, so that list shrinks too
     * before it is copied. For example, tags [KIDS, TEENS, ADULT] with "TEENS" leave [TEENS,
     * ADULT] in both lists.
     */
    fun filterAvatars(avatarsList: MutableList<Avatars>, profileAgeTag: String): List<Avatars> {

        Logger.log("filterAvatarsTag", "filter avatars initial list = $avatarsList")

        when (profileAgeTag) {
            "TEENS" -> {
                val avatarsListForTeens = ArrayList<Avatars>()
                avatarsList.removeIf { avatar: Avatars -> avatar.tag == "KIDS" }
                avatarsListForTeens.addAll(avatarsList)
                Logger.log("filterAvatarsTag", "TAG_TEENS list = $avatarsListForTeens")
                return avatarsListForTeens
            }
            "ADULT" -> {
                // ADULT keeps every avatar, returned as a copy.
                val avatarsListForTeens = ArrayList<Avatars>()
                avatarsListForTeens.addAll(avatarsList)
                Logger.log("filterAvatarsTag", "TAG_ADULT list = $avatarsListForTeens")
                return avatarsListForTeens
            }
            "KIDS" -> {
                val avatarsListForTeens = ArrayList<Avatars>()
                avatarsList.removeIf { avatar: Avatars -> avatar.tag == "TEENS" }
                avatarsListForTeens.addAll(avatarsList)
                Logger.log("filterAvatarsTag", "TAG_KIDS list = $avatarsListForTeens")
                return avatarsListForTeens
            }
            else -> {
                // Any other tag, including a differently cased one, yields an empty list.
                Logger.log("filterAvatarsTag", "TAG_ELSE")
                return ArrayList()
            }
        }


    }

}
