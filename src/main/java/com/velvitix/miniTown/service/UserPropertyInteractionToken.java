/*
 * A Gson TypeToken that captures List<Interaction>, used by GameDataService.getUserProperty to
 * decode a property's stored interaction list.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.data.entity.Interaction;

import java.util.List;

final class UserPropertyInteractionToken extends TypeToken<List<Interaction>> {
    final GameDataService service;

    UserPropertyInteractionToken(GameDataService gameDataService) {
        super();
        service = gameDataService;
    }
}
