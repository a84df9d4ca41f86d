/*
 * Shows FAQ entries in a single-column list. FaqLoader builds the entries on a background
 * executor, then the UI thread hides the loading view, hands the entries to the adapter and
 * expands the first row. A separate row opens FeedbackActivity, and each onCreate reports
 * retention code 1008.
 */
package com.fast.vpn.common.more.faq;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fast.vpn.base.app.ActivityLauncher;
import com.github.shadowsocks.BackgroundExecutor;
import com.fast.vpn.common.R;
import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.more.feedback.FeedbackActivity;
import com.fast.vpn.common.ui.ToolbarCommonActivity;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends ToolbarCommonActivity {

	private View mLoadingView = null;
	private RecyclerView mFQAListView = null;

	private FAQListAdapter mFAQListAdapter = null;
	private List<FaqEntry> mFAQList = new ArrayList<FaqEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
		initView();
		refreshView();
		ActionReporter.reportRetention(this, 1008, "faq");
	}

	private void initView() {
		setTitle("FAQ");
		mLoadingView = findViewById(R.id.wl_loading);
		mFQAListView = (RecyclerView) findViewById(R.id.recyler_fqa_list);
		// A staggered grid with a single span lays items out as a plain vertical list.
		StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
		mFAQListAdapter = new FAQListAdapter(this);
		mFQAListView.setLayoutManager(gridLayoutManager);
		mFQAListView.setAdapter(mFAQListAdapter);
		mFQAListView.setHasFixedSize(true);
		View moreQuestionView = findViewById(R.id.more_question_layout);
		moreQuestionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityLauncher.launch(FAQActivity.this, FeedbackActivity.class);
			}
		});
	}

	private void refreshView() {
		BackgroundExecutor.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				mFAQList = FaqLoader.loadFaqs(FAQActivity.this);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The load finishes asynchronously, so its result is dropped if the
						// activity is already finishing.
						if (isFinishing()) {
							return;
						}

						// The swap from loading view to list happens only while the loading view
						// is still visible.
						if (mLoadingView.getVisibility() == View.VISIBLE) {
							mLoadingView.setVisibility(View.GONE);
							mFQAListView.setVisibility(View.VISIBLE);
						}

						// The adapter receives the list assigned above, and notifyDataSetChanged
						// then redraws every row.
						mFAQListAdapter.addDataList(mFAQList);
						mFAQListAdapter.notifyDataSetChanged();
						// expand the first entry once it has been laid out
						mFQAListView.post(new Runnable() {
							@Override
							public void run() {
								// An empty list has no child views, so nothing is toggled.
								if (mFQAListView.getChildCount() > 0) {
									// Child 0 is the first visible row. Its holder is cast to the
									// adapter's type so keepOne can toggle it with the adapter's
									// own listener.
									FAQListAdapter.FAQViewHolder holder = (FAQListAdapter.FAQViewHolder) mFQAListView.getChildViewHolder(mFQAListView.getChildAt(0));
									mFAQListAdapter.keepOne.toggle(holder, mFAQListAdapter.listener);
								}
							}
						});
					}
				});
			}
		});
	}
}
