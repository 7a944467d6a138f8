/*
 * Player state: the user detail plus lists of abilities, decorations, properties and achievements.
 * Each field is set independently and stays null until it is assigned.
 */
package com.velvitix.miniTown.api.response;

import com.velvitix.miniTown.data.entity.UserAbility;
import com.velvitix.miniTown.data.entity.UserAchievement;
import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserDetail;
import com.velvitix.miniTown.data.entity.UserProperty;

import java.util.List;

public class UserData {

    public UserDetail userdetail;
    public List<UserAbility> abilities;
    public List<UserDecoration> decorations;
    public List<UserProperty> properties;
    public List<UserAchievement> achievements;
}
