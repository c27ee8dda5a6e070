/*
 * Exit screen with two image buttons. One closes this activity; the other opens LauncherActivity
 * with the task cleared. When the network is connected, LoadAds fetches a JSON list of apps in the
 * background and copies each entry's "Icon" and "Package" into the static lists d_2.i and d_2.j.
 * On the UI thread it then shows an AdsAdapter built over the icon list in the grid.
 */
package com.eldarel.home.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.Editor_MakeSong;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.LauncherActivity;
import com.talnedor.photo.effect.video.maker.music.photo.animation.slideshowmaker.R;

import app.ads.AdsAdapter;
import app.ads.AdsListener;
import app.ads.JsonParser;
import app.ads.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitAds extends Activity implements AdsListener {

	public ImageView exitApp,backapp;

	public GridView gvAds;
	public AdsAdapter adapter;
	public TextView txtHeadersAds;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor_exit);

		// Any exception while finding the grid or starting the task is swallowed, so the two
		// buttons below are still wired up.
		try
		{
			gvAds = (GridView) findViewById(R.id.gvAds);
			txtHeadersAds = (TextView) findViewById(R.id.txtHeadersAds);

			// Offline, no fetch starts, and the grid and its header are hidden instead of left
			// empty.
			if (Editor_MakeSong.isNetworkConnected(getApplicationContext()))
			{
				new LoadAds().execute();
			}
			else
			{
				gvAds.setVisibility(GridView.GONE);
				txtHeadersAds.setVisibility(TextView.GONE);
			}
		}
		catch (Exception e) {
		}

		exitApp = (ImageView) findViewById(R.id.imageViewExitApps);
		backapp = (ImageView) findViewById(R.id.imageViewBacktoApps);

		exitApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});


		backapp.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SuppressLint("InlinedApi")
			public void onClick(View view)
			{
				Intent intent = new Intent(ExitAds.this,LauncherActivity.class);
				// setFlags replaces any existing flags before CLEAR_TOP is added; finish() then
				// removes this screen as well.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});

	}



	public class LoadAds extends AsyncTask<String, Void, String> {
		public JSONArray apps = null;

		@Override
		public void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... params) {


			try {
				// The request URL is the decoded base string with the path
				// "json_ads/ads_txt1.json" appended.
				JsonParser jsonParser = new JsonParser();
				String URL = StringDecoder.decode("llz+28nxtrHy9Ph+8L0VOp/6hO0wV1EA3OXjUJSier9vqw9ALdl1nLymVpSzVXvm")
						+ "json_ads/ads_txt1.json";

				JSONObject json = jsonParser.fetchJson(URL);
				// Both lists are replaced before the response is checked, so a null response
				// leaves them empty and the grid later gets an empty adapter.
				d.e.b.a.b.l.d_2.i = new ArrayList<String>();
				d.e.b.a.b.l.d_2.j = new ArrayList<String>();
				if (json != null) {
					// A missing "Applications" key throws JSONException before any entry is added,
					// and the catch below leaves both lists empty.
					apps = json.getJSONArray("Applications");

					// "Icon" is added before "Package" is read, so an entry without "Package"
					// stops the loop and leaves the icon list one longer than the package list.
					for (int i = 0; i < apps.length(); i++) {
						JSONObject app = apps.getJSONObject(i);
						d.e.b.a.b.l.d_2.i.add(app.getString("Icon"));
						d.e.b.a.b.l.d_2.j.add(app.getString("Package"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The result is always null; onPostExecute ignores it and reads the static lists
			// instead.
			return null;
		}

		@Override
		public void onPostExecute(String result) {
			try {
				// onPostExecute runs on the UI thread, so the grid can be changed here; any
				// failure is swallowed and leaves the grid as it was.
				gvAds.setBackgroundColor(Color.parseColor("#272727"));
				adapter = new AdsAdapter(ExitAds.this,R.layout.items_ads, d.e.b.a.b.l.d_2.i, ExitAds.this);
				gvAds.setAdapter(adapter);
			} catch (Exception e) {

			}

		}
	}

}
