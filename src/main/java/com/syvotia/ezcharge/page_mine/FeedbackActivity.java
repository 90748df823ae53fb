/*
 * Runs the feedback form: a text field with a length counter, a mail field, three image slots each
 * with a delete button, and a commit button. The activity is the click listener for all seven of
 * these views, and onClick picks the action by view id. updateImageCount sets which slots and
 * delete buttons show for a given number of images. submitFeedback checks that both text fields
 * are filled and shows a notice for each empty one.
 */
package com.syvotia.ezcharge.page_mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotia.ezcharge.R;
import com.syvotia.ezcharge.dialog.PreferenceStore;
import com.syvotia.ezcharge.framework.AppCompatFrameworkActivity;

public class FeedbackActivity extends AppCompatFrameworkActivity implements View.OnClickListener {

    EditText feedbackEdit;
    TextView lengthView;
    EditText mailEdit;
    ImageView feedbackImage1;
    ImageView feedbackImage2;
    ImageView feedbackImage3;
    ImageView deleteButton1;
    ImageView deleteButton2;
    ImageView deleteButton3;
    ImageView commitButton;
    PreferenceStore preferenceStore;

    /**
     * The two checks are independent, so with both fields empty two notices appear, feedback first
     * and then mail; with both filled this shows nothing.
     */
    private void submitFeedback() {
        if ((feedbackEdit.getText().length()) == 0)
            showNotice(getString(R.string.dialog_leave_us_feedback_before_commit));
        if ((mailEdit.getText().length()) == 0)
            showNotice(getString(R.string.dialog_leave_us_mail_address_before_commit));
    }

    private void initViews() {
        preferenceStore = new PreferenceStore(this);
        feedbackEdit = (EditText) findViewById(R.id.edt_feedback);
        lengthView = (TextView) findViewById(R.id.tv_feedback_length);
        // The counter starts as the length the preference store computes for the current text,
        // over a limit of 200.
        lengthView.setText(preferenceStore.getTextLength(feedbackEdit.getText().toString()) + "/200");
        mailEdit = (EditText) findViewById(R.id.edt_mail);
        feedbackEdit.addTextChangedListener(new FeedbackTextWatcher(this));
        commitButton = (ImageView) findViewById(R.id.iv_feedback_commit);
        commitButton.setOnClickListener(this);
        feedbackImage1 = (ImageView) findViewById(R.id.iv_feedbackimg1);
        feedbackImage1.setOnClickListener(this);
        feedbackImage2 = (ImageView) findViewById(R.id.iv_feedbackimg2);
        feedbackImage2.setOnClickListener(this);
        feedbackImage3 = (ImageView) findViewById(R.id.iv_feedbackimg3);
        feedbackImage3.setOnClickListener(this);
        deleteButton1 = (ImageView) findViewById(R.id.iv_img1_delete);
        deleteButton1.setOnClickListener(this);
        deleteButton2 = (ImageView) findViewById(R.id.iv_img2_delete);
        deleteButton2.setOnClickListener(this);
        deleteButton3 = (ImageView) findViewById(R.id.iv_img3_delete);
        deleteButton3.setOnClickListener(this);

        // Starts with no images: of the slots, only the first is shown, and every delete button is
        // hidden.
        updateImageCount(0);
    }

    /**
     * With n images, slots 1 to n+1 show, up to three, along with the delete buttons of the n
     * filled slots; for example, 1 shows slot one with its delete button plus an empty slot two.
     * Counts outside 0 to 3 change nothing, and the first slot's own visibility is never changed
     * here.
     */
    private void updateImageCount(int count) {
        switch (count) {
            case 0:
                deleteButton1.setVisibility(View.INVISIBLE);
                feedbackImage2.setVisibility(View.INVISIBLE);
                deleteButton2.setVisibility(View.INVISIBLE);
                feedbackImage3.setVisibility(View.INVISIBLE);
                deleteButton3.setVisibility(View.INVISIBLE);
                break;

            case 1:
                deleteButton1.setVisibility(View.VISIBLE);
                feedbackImage2.setVisibility(View.VISIBLE);
                deleteButton2.setVisibility(View.INVISIBLE);
                feedbackImage3.setVisibility(View.INVISIBLE);
                deleteButton3.setVisibility(View.INVISIBLE);
                break;

            case 2:
                deleteButton1.setVisibility(View.VISIBLE);
                feedbackImage2.setVisibility(View.VISIBLE);
                deleteButton2.setVisibility(View.VISIBLE);
                feedbackImage3.setVisibility(View.VISIBLE);
                deleteButton3.setVisibility(View.INVISIBLE);
                break;

            case 3:
                deleteButton1.setVisibility(View.VISIBLE);
                feedbackImage2.setVisibility(View.VISIBLE);
                deleteButton2.setVisibility(View.VISIBLE);
                feedbackImage3.setVisibility(View.VISIBLE);
                deleteButton3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ids not listed below, which include the second and third image slots, end up here
            // and do nothing.
            default:
                break;

            case R.id.iv_feedback_commit:
                submitFeedback();
                break;

            case R.id.iv_img1_delete:
                // Deleting resets this slot to the img_039 drawable and hides its delete button,
                // but leaves the other slots as they are.
                feedbackImage1.setImageDrawable(getResources().getDrawable(R.drawable.img_039));
                deleteButton1.setVisibility(View.INVISIBLE);
                break;

            case R.id.iv_img2_delete:
                feedbackImage2.setImageDrawable(getResources().getDrawable(R.drawable.img_039));
                deleteButton2.setVisibility(View.INVISIBLE);
                break;

            case R.id.iv_img3_delete:
                feedbackImage3.setImageDrawable(getResources().getDrawable(R.drawable.img_039));
                deleteButton3.setVisibility(View.INVISIBLE);
                break;

            case R.id.iv_feedbackimg1:
                if (feedbackImage1.getDrawable().equals(getResources().getDrawable(R.drawable.img_039))) {
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.title_feedback));
        initialize(R.layout.activity_feedback, "FeedbackActivity");
        initViews();
    }
}
