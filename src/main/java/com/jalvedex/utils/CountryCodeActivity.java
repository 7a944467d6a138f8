/*
 * Builds a list of every ISO country, sorted by the country's name in the default locale. When the
 * user taps a row, it returns that country to the caller through setResult and finishes. The
 * countries array is final so that the click listener can index it by the tapped position.
 */
package com.jalvedex.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Picks a country. The result carries its "country" name, its ISO "code" and the "action" extra
 * that the page gave.
 */
public class CountryCodeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String[] codes = Locale.getISOCountries();
		final Locale[] countries = new Locale[codes.length];
		for (int i = 0; i < codes.length; i++) {
			// A Locale with an empty language and only a country code, used just for its country
			// name; for example, "FR" shows as France in an English locale.
			countries[i] = new Locale("", codes[i]);
		}
		Arrays.sort(countries, new Comparator<Locale>() {
			@Override
			public int compare(Locale a, Locale b) {
				// Plain String comparison orders by char values, not by locale collation, so names
				// starting with accented letters sort after Z.
				return a.getDisplayCountry().compareTo(b.getDisplayCountry());
			}
		});
		String[] names = new String[countries.length];
		for (int i = 0; i < countries.length; i++) {
			// names follows the sorted order of countries, so one list position indexes both
			// arrays.
			names[i] = countries[i].getDisplayCountry();
		}
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// action is copied from the starting intent so that the caller can tell its
				// requests apart; it is null if none was given.
				setResult(RESULT_OK, new Intent().putExtra("country", countries[position].getDisplayCountry())
						.putExtra("code", countries[position].getCountry()).putExtra("action", getIntent().getStringExtra("action")));
				finish();
			}
		});
		setContentView(list);
	}
}
