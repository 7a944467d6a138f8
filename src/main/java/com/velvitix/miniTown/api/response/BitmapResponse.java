/*
 * Base response that also holds a raw input stream; the stream is neither opened nor closed here.
 */
package com.velvitix.miniTown.api.response;

import java.io.InputStream;

public class BitmapResponse extends BaseResponse {
    public InputStream is;
}
