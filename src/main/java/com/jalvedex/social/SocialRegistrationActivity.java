package com.jalvedex.social;

import android.os.Bundle;

import com.jalvedex.web.WebActivity;

/**
 * The welcome screen, the page where a player signs up or logs in; it needs no session.
 */
public class SocialRegistrationActivity extends WebActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("init_url", "static_welcome").putExtra("extra_require_sid", false);
		super.onCreate(savedInstanceState);
	}
}
