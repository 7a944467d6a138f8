/*
 * Serializable friend page: the Wyx error fields, a total count and a list of SinaUserInfo.
 */
package com.velvitix.miniTown.api.response;

import java.io.Serializable;
import java.util.List;

public class SinaFriend extends WyxBaseResponse implements Serializable {
    public int total_number;
    public List<SinaUserInfo> users;
}
