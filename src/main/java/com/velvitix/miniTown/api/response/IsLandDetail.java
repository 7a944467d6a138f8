/*
 * Groups a user's info with lists of their decorations and properties; each field is null until it
 * is set.
 */
package com.velvitix.miniTown.api.response;

import com.velvitix.miniTown.data.entity.UserDecoration;
import com.velvitix.miniTown.data.entity.UserProperty;

import java.util.List;

public class IsLandDetail {
    public UserInfo userinfo;
    public List<UserDecoration> decinfo;
    public List<UserProperty> propertyinfo;
}
