/*
 * Supported languages, each with the language tag stored in its code field.
 */
package com.velvitix.miniTown.app;

public enum Language {
    ZH_rCN("zh-CN"), // China
    EN("en"), KOREAN("ko"), ZH_rTW("zh-TW"), // Taiwan
    ZH_rHK("zh-HK"); // Hong kong

    public String code;

    private Language(String code) {
        this.code = code;
    }
}
