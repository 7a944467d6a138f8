/*
 * Sync reply that adds raw user data JSON, the server time, a new-mail count, a game data checksum
 * and a campaign.
 */
package com.velvitix.miniTown.api.response;

import com.google.gson.JsonElement;

public class SyncData extends BaseResponse {

    public JsonElement userdata;
    public String servertime;
    public int newmail;
    public String gamedata_checksum;
    public Campaign campaign;
}
