/*
 * Registry pairing each service role with the Initializer subclass that provides it. The class is
 * fixed when the constant is built. The shared instance lives in the public service field, which
 * stays null until other code assigns it. getService returns that instance cast to whatever type
 * the caller expects.
 */
package com.velvitix.miniTown.app;

import com.velvitix.miniTown.service.ApiRequestService;
import com.velvitix.miniTown.service.DecorationService;
import com.velvitix.miniTown.service.FileUploadService;
import com.velvitix.miniTown.service.FriendService;
import com.velvitix.miniTown.service.GameDataService;
import com.velvitix.miniTown.service.GameSyncService;
import com.velvitix.miniTown.service.Initializer;
import com.velvitix.miniTown.service.InteractionHandler;
import com.velvitix.miniTown.service.MailService;
import com.velvitix.miniTown.service.NewsService;
import com.velvitix.miniTown.service.PageCache;
import com.velvitix.miniTown.service.PropertyService;
import com.velvitix.miniTown.service.PropertyService2;
import com.velvitix.miniTown.service.PulseSyncService;

public enum ServiceType {
    LOCALDB_SERVICE(GameDataService.class),
    DATA_SERVICE(PulseSyncService.class),
    USER_SERVICE(GameSyncService.class),
    INTERACTION_SERVICE(InteractionHandler.class),
    DECORATION_SERVICE(DecorationService.class),
    PROPERTY_SERVICE(PropertyService.class),
    FARM_SERVICE(PropertyService2.class),
    FRIEND_SERVICE(FriendService.class),
    PLAYER_SERVICE(PageCache.class),
    IMAGE_SERVICE(FileUploadService.class),
    MAIL_SERVICE(MailService.class),
    NEWS_SERVICE(NewsService.class),
    PAYMENT_SERVICE(ApiRequestService.class);

    /**
     * Shared by every caller of this constant, because enum constants are single instances.
     */
    public Initializer service;
    public Class<?> serviceClass;

    private <T extends Initializer> ServiceType(Class<T> cls) {
        this.serviceClass = cls;
    }

    @SuppressWarnings("unchecked")
    public final <T extends Initializer> T getService() {
        // This is an unchecked cast, so a caller expecting the wrong type gets a
        // ClassCastException where it assigns the result.
        return (T) this.service;
    }
}
