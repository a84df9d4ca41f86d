/*
 * Shows the about screen with the app name, a fixed release string, an update row and a
 * privacy-policy row. It reports a retention event each time the screen is built.
 */
package com.fast.vpn.common.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fast.vpn.common.R;
import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.ui.ToolbarCommonActivity;
import com.fast.vpn.common.webview.WebViewActivity;

public class AboutActivity extends ToolbarCommonActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}

	private void initView() {
		setTitle(R.string.about_title);
		TextView appName = (TextView) findViewById(R.id.about_app_name_tv);
		appName.setText(R.string.app_name);
		TextView appVersion = (TextView) findViewById(R.id.about_app_version_tv);
		appVersion.setText("Release 1.0.00");
		View updateView = findViewById(R.id.about_check_for_updates_layout);
		updateView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
			}
		});
		View privacyView = findViewById(R.id.about_privacy_policy_layout);

		privacyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the privacy policy address in WebViewActivity, with this activity as the
				// launching context.
				WebViewActivity.openWebViewActivity(AboutActivity.this, "https://policy.example/privacy-policy");
			}
		});
		// Reports retention with code 1009 and the tag about on every onCreate, which includes
		// recreation after a configuration change.
		ActionReporter.reportRetention(this, 1009, "about");
	}
}
