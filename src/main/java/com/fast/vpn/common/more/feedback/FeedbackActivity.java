/*
 * Screen where the user types feedback and an email address and sends them. A toolbar menu click
 * runs the checks in a fixed order: content not empty, email not empty, email matching the
 * pattern, then the one-second throttle; each failed check only shows a toast. Once all pass, a
 * FeedbackRequest is built and posted with ApiClient. Success flows through LiveData to a
 * thank-you toast and cleared fields, and failure shows an error toast. A counter under the
 * content field shows its length out of 2000.
 */
package com.fast.vpn.common.more.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.fast.vpn.base.app.ActivityLauncher;
import com.fast.vpn.base.app.AppContext;
import com.fast.vpn.base.app.ToastHelper;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.events.ActionReporter;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.R;
import com.fast.vpn.common.ui.ToolbarCommonActivity;

import java.util.Date;
import java.util.regex.Pattern;

public class FeedbackActivity extends ToolbarCommonActivity {

    private static final String REGEX_EMAIL = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

    /**
     * Epoch milliseconds of the last accepted send; it stays null until the first one, which lets
     * the throttle pass.
     */
    private Long mSubmitTime = null;

    private EditText mContentEditText;
    private EditText mEmailEditText;
    private TextView mNumberTextView;
    /**
     * A successful send posts the server's answer here; the observer thanks and clears the form.
     */
    private MutableLiveData<Object> mBaseResponseMutableLiveData = new MutableLiveData<>();

    /**
     * Starts this screen through ActivityLauncher with an explicit intent.
     */
    public static void open(@NonNull Context context) {
        ActivityLauncher
                .launch(context, new Intent(context, FeedbackActivity.class));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        AppContext.setAppContext(getApplicationContext());

        initView();
        initEvent();
        initObserver();
        initToolbar();
        ActionReporter.reportRetention(this, 1006, "feedback");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        return true;
    }

    /**
     * Pattern.matches requires the whole string to match, not just a part of it.
     */
    private Boolean checkEmail(String email) {
        return Pattern.matches(REGEX_EMAIL, email);
    }

    private void initEvent() {
        mContentEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the text after the edit, so pasting 15 characters into an empty field
                // shows "15/2000".
                if(s.length() >0){
                    mNumberTextView.setText(s.length() + "/2000");
                }else{
                    mNumberTextView.setText("0/2000");
                }
                // The prompt appears only when the length is exactly 2000, not for longer text.
                if (s.length() == 2000) {
                    ToastHelper.showToast(R.string.activity_feedback_prompt);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initObserver() {
        // Tied to this activity's lifecycle, so the toast and clearing run only while the screen
        // is at least started.
        mBaseResponseMutableLiveData.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object baseResponse) {
                ToastHelper.showToast(R.string.activity_feedback_success);
                mContentEditText.setText("");
                mEmailEditText.setText("");
            }
        });
    }

    private void initToolbar() {
        setTitle(getResources().getString(R.string.setting_help_feedback));
        // The listener does not check which item was clicked, so any menu item runs the send path.
        getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                String content = mContentEditText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.showToast(R.string.activity_feedback_content_null);
                    return true;
                }
                String email = mEmailEditText.getText().toString();
                if (TextUtils.isEmpty(email)) {
                    ToastHelper.showToast(R.string.activity_feedback_email_null);
                    return true;
                }

                // The time is stored when the request is handed off, before the server answers, so
                // a failed send still starts the one-second wait.
                if (checkEmail(email)){
                    if (FeedbackRules.isSubmitAllowed(mSubmitTime)) {
                        submitFeedback(content, email);

                        // save feedback submit current time
                        mSubmitTime = new Date().getTime();
                    }
                    else {
                        ToastHelper.showToast(R.string.activity_feedback_prompt_time);
                    }
                }
                else {
                    ToastHelper.showToast(R.string.activity_feedback_email_illegal);
                }
                return true;
            }
        });
    }

    private void initView() {
        mContentEditText = findViewById(R.id.content_feedback_editText);
        mEmailEditText = findViewById(R.id.email_feedback_editText);
        mNumberTextView = findViewById(R.id.number_about_textView);
    }

    /**
     * The request runs asynchronously, and postValue passes the success result to the main thread
     * for the observer.
     */
    private void submitFeedback(String content, String email) {
        FeedbackRequest request = new FeedbackRequest();
        request.setContent(content);
        request.setEmail(email);
        // A success goes through the LiveData (toast and cleared fields); a failure only toasts.
        ApiClient.getInstance(getApplicationContext()).postReport(
                ApiUrls.FEEDBACK_URL, request, new TaskCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<Boolean> task) {
                        if (task.isSuccessful()) {
                            mBaseResponseMutableLiveData.postValue(task.getResult());
                        }
                        else {
                            ToastHelper.showToast(R.string.activity_feedback_fail);
                        }
                    }
                });
    }
}
