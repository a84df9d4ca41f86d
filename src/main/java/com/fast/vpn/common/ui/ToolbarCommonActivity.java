/*
 * onCreate builds a vertical root: a Toolbar set as the action bar, then a FrameLayout that takes
 * the remaining height. Both setContentView overrides replace only that frame's children.
 * Subclasses must therefore call setContentView after super.onCreate, because before that the
 * frame is null.
 */
package com.fast.vpn.common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * Puts the screen's content under a Toolbar (the action bar) with a back arrow.
 */
public class ToolbarCommonActivity extends CommonActivity {
    private Toolbar toolbar;
    private FrameLayout content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before the content view is set, since window features can't be added
        // afterwards.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new Toolbar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        content = new FrameLayout(this);
        // A height of 0 with weight 1 gives the frame all the space left under the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // The overrides below would add the root to its own child frame, so the base version
        // installs it.
        super.setContentView(root);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    @Override
    public void setContentView(View view) {
        content.removeAllViews();
        content.addView(view);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
