/*
 * Base response carrying a typed list, in a field named List.
 */
package com.velvitix.miniTown.api.response;

import java.util.List;

public class ListResponse<T> extends BaseResponse {
    public List<T> List;
}
