/*
 * A Gson TypeToken that captures List<Mail>, so MailService can turn the API response data into
 * typed mail objects.
 */
package com.velvitix.miniTown.service;

import com.google.gson.reflect.TypeToken;
import com.velvitix.miniTown.api.response.Mail;

import java.util.List;

final class MailListToken extends TypeToken<List<Mail>> {
    final MailService service;

    MailListToken(MailService mailService) {
        super();
        service = mailService;
    }
}
