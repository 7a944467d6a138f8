/*
 * Contract for sending lists of PulseData or Interaction records with a tag; the stub
 * implementation returns null for both.
 */
package com.velvitix.miniTown.proxyfactory;

import com.velvitix.miniTown.api.response.BaseResponse;
import com.velvitix.miniTown.data.entity.Interaction;
import com.velvitix.miniTown.data.entity.PulseData;

import java.util.List;

public interface DataProxy {

	BaseResponse saveData(List<PulseData> data, String tag);

	BaseResponse liveData(List<Interaction> data, String tag);

}
