/*
 * Converts social network response items into UI entries, one per input item and in input order;
 * the id passes through as is, while a null name, link or picture becomes an empty string.
 */
package com.tallebex.stroyland.android.ui.models.mappers.social_network

import com.tallebex.stroyland.android.api.response.social_network.ResponseSocialNetworkDataItem
import com.tallebex.stroyland.android.ui.models.ui.UiSocialNetwork

object SocialNetworkMapper {

    fun map(input: List<ResponseSocialNetworkDataItem>): ArrayList<UiSocialNetwork> {
        val list = ArrayList<UiSocialNetwork>()
        input.forEach { item ->
            list.addAll(
                listOf(
                    UiSocialNetwork(
                        id = item.id,
                        name = item.name ?: "",
                        link = item.link ?: "",
                        picture = item.picture ?: ""
                    )
                )
            )
        }
        return list
    }
}
