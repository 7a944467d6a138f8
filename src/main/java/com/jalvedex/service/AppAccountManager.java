/*
 * Reads the device's accounts from the Android AccountManager of the application context, all of
 * them or only those of one type. A single shared instance is created eagerly and holds no state.
 */
package com.jalvedex.service;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.jalvedex.browser.AppContextHolder;

import java.util.Arrays;
import java.util.List;

/**
 * Lists the accounts of the device's account manager.
 */
public final class AppAccountManager {
	private static final AppAccountManager wrapper = new AppAccountManager();

	private AppAccountManager() {
	}

	public static AppAccountManager getWrapper() {
		return wrapper;
	}

	public List<Account> listAccounts() {
		// Arrays.asList gives a fixed-size list backed by the returned array, so adding or
		// removing elements throws.
		return Arrays.asList(AccountManager.get(AppContextHolder.getApplicationContext()).getAccounts());
	}

	public List<Account> listAccountsByType(String type) {
		return Arrays.asList(AccountManager.get(AppContextHolder.getApplicationContext()).getAccountsByType(type));
	}
}
