package com.fast.vpn.common.more;

import static org.junit.Assert.assertEquals;

import android.view.Menu;
import android.widget.EditText;

import com.fast.vpn.R;
import com.fast.vpn.common.more.feedback.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    // A14 Feedback checks: empty content, bad email, then a second send within a second.
    @Test
    public void submitChecksContentEmailAndRate() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Menu menu = activity.getToolbar().getMenu();
        EditText content = activity.findViewById(R.id.content_feedback_editText);
        EditText email = activity.findViewById(R.id.email_feedback_editText);

        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(activity.getString(R.string.activity_feedback_content_null), ShadowToast.getTextOfLatestToast());

        content.setText("It works");
        email.setText("not-an-email");
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(activity.getString(R.string.activity_feedback_email_illegal), ShadowToast.getTextOfLatestToast());

        email.setText("user@example.com");
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        assertEquals(activity.getString(R.string.activity_feedback_prompt_time), ShadowToast.getTextOfLatestToast());
    }
}
