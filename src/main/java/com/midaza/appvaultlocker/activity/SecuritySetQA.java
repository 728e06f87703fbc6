/*
 * Lets the user pick a security question and store a hashed answer for it in the shared
 * application object. The chosen question index is written through the application object from two
 * places: the spinner's selection callback and the radio buttons of a dialog opened from the
 * question text view. Both also copy the question text into that view. Saving reads the answer
 * field, rejects empty input, passes only the hash on, and then closes the screen. An interstitial
 * ad is requested when the screen is created and shown on save if it has finished loading.
 */
package com.midaza.appvaultlocker.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.util.SecurityHash;
import com.midaza.appvaultlocker.widget.actionview.ActionView;
import com.midaza.appvaultlocker.widget.wheel.WheelTextAdapter;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.List;

public class SecuritySetQA  extends ActivityBase implements AdapterView.OnItemSelectedListener {
    ActionView menuButton;
    InterstitialAd mInterstitialAd;
    Spinner spinner;
    private Dialog mQuestionDialog;
    private TextView mWvQuestion;
    /**
     * Nine string resource ids, read by the wheel adapter built in onCreate for both its item
     * count and each item's text.
     */
    public static final int[] questionResIds = new int[]{R.string.password_question_01, R.string.password_question_02, R.string.password_question_03, R.string.password_question_04, R.string.password_question_05, R.string.password_question_06, R.string.password_question_07, R.string.password_question_08, R.string.password_question_09};
    private AppVaultApplication app;
    private EditText questionAnswerInput;

    public SecuritySetQA() {
        // The application instance is fetched once here and holds the question index and the
        // answer hash read and written across this screen.
        this.app = AppVaultApplication.getInstance();
        this.questionAnswerInput = null;
    }

    /**
     * Loading starts in onCreate so the ad has the whole visit to the screen to become ready
     * before saveAnswer checks isLoaded.
     */
    private void loadInterstitialAd() {
        this.mInterstitialAd = new InterstitialAd(this);
        this.mInterstitialAd.setAdUnitId(getResources().getString(R.string.AdmobFullScreenAdsID));
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_set_qa);
        loadInterstitialAd();
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // This put is only a pending edit, so the read below sees the stored value, defaulting to
        // true on a first run; the later put of false replaces it before apply, so only false is
        // ever written.
        editor.putBoolean("pref", true);
        // The spinner hint is shown only until the stored flag has been cleared
        if (pref.getBoolean("pref", true)) {
            com.getkeepsafe.taptargetview.TapTarget scaleCircle = com.getkeepsafe.taptargetview.TapTarget.forView(findViewById(R.id.spinner1), "Tip", "Tap here to watch more options").outerCircleColor(R.color.dark_purple).outerCircleAlpha(0.9f).transparentTarget(true).targetCircleColor(R.color.md_white_0).titleTextSize(36).titleTextColor(R.color.white).descriptionTextSize(24).descriptionTextColor(R.color.white).textColor(R.color.white).textTypeface(Typeface.SANS_SERIF).dimColor(R.color.md_black_2).drawShadow(true).cancelable(true).tintTarget(false).targetRadius(60);
            TapTargetView.showFor(this, scaleCircle, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                }

                @Override
                public void onTargetCancel(TapTargetView view) {
                    super.onTargetCancel(view);
                }
            });
            // Nothing is written when the hint is skipped, because apply is reached only inside
            // this branch.
            editor.putBoolean("pref", false);
            editor.apply();
        }
        this.questionAnswerInput = (EditText) findViewById(R.id.secretanswer);
        this.menuButton = (ActionView) findViewById(R.id.btn_menu);
        this.spinner = (Spinner) findViewById(R.id.spinner1);
        this.spinner.setOnItemSelectedListener(this);
        // List positions 0 to 8 become the stored question index through onItemSelected, so
        // reordering these entries changes which question a saved index refers to.
        List<String> categories = new ArrayList();
        categories.add("What is your most memorable thing?");
        categories.add("What's the name of your favorite pet?");
        categories.add("Who is your girlfriend?");
        categories.add("What was your dream when you were a child?");
        categories.add("If you had a crush on someone of the same gender, who is she/he?");
        categories.add("What's the name of your favorite teacher in high school?");
        categories.add("Where would you like to visit when you were a child?");
        categories.add("If you could travel back in time, when would you like to go?");
        categories.add("Who is your boyfriend?");
        ArrayAdapter<String> dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(dataAdapter);
        this.mWvQuestion = (TextView) findViewById(R.id.wv_question);
        // The application returns -1 when no question is stored, and Math.max turns that into
        // position 0; a stored 3 selects the fourth entry.
        this.spinner.setSelection(Math.max(this.app.getSecurityQuestion(), 0));
        final int questionLength = questionResIds.length;
        // The adapter reports questionResIds.length items, which is 9, and resolves each index
        // through that array.
        WheelTextAdapter mQuestionAdapter = new WheelTextAdapter(getBaseContext()) {
            public int getItemsCount() {
                return questionLength;
            }

            protected CharSequence getItemText(int index) {
                return SecuritySetQA.this.getString(SecuritySetQA.questionResIds[index]);
            }
        };
        // Tapping the question text opens the radio dialog as a second way to choose a question.
        this.mWvQuestion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SecuritySetQA.this.showQuestionDialog();
            }
        });
        mQuestionAdapter.setItemResource(R.layout.item_wheel_setsecurity);
        mQuestionAdapter.setItemTextResource(R.id.tv_text);
    }

    /**
     * A new Dialog is built on every call and replaces the field, so the listeners below always
     * dismiss the dialog from the latest call.
     */
    public void showQuestionDialog() {
        this.mQuestionDialog = new Dialog(this);
        this.mQuestionDialog.setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView, or the call throws.
        this.mQuestionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.mQuestionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.RED));
        this.mQuestionDialog.getWindow().setTitleColor(Color.BLACK);
        this.mQuestionDialog.setContentView(R.layout.dialog_questions);
        final RadioButton rbt1 = (RadioButton) this.mQuestionDialog.findViewById(R.id.radio_question1);
        final RadioButton rbt2 = (RadioButton) this.mQuestionDialog.findViewById(R.id.radio_question2);
        final RadioButton rbt3 = (RadioButton) this.mQuestionDialog.findViewById(R.id.radio_question3);
        final RadioButton rbt4 = (RadioButton) this.mQuestionDialog.findViewById(R.id.radio_question4);
        final RadioButton rbt5 = (RadioButton) this.mQuestionDialog.findViewById(R.id.radio_question5);
        // Each of the five buttons follows the same pattern: when it becomes checked, store its
        // fixed index from 0 to 4, close the dialog and show the button's text in the question
        // view.
        rbt1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SecuritySetQA.this.app.setSecurityQuestion(0);
                    SecuritySetQA.this.mQuestionDialog.dismiss();
                    SecuritySetQA.this.mWvQuestion.setText(rbt1.getText());
                }
            }
        });
        rbt2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SecuritySetQA.this.app.setSecurityQuestion(1);
                    SecuritySetQA.this.mQuestionDialog.dismiss();
                    SecuritySetQA.this.mWvQuestion.setText(rbt2.getText());
                }
            }
        });
        rbt3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SecuritySetQA.this.app.setSecurityQuestion(2);
                    SecuritySetQA.this.mQuestionDialog.dismiss();
                    SecuritySetQA.this.mWvQuestion.setText(rbt3.getText());
                }
            }
        });
        rbt4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SecuritySetQA.this.app.setSecurityQuestion(3);
                    SecuritySetQA.this.mQuestionDialog.dismiss();
                    SecuritySetQA.this.mWvQuestion.setText(rbt4.getText());
                }
            }
        });
        rbt5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SecuritySetQA.this.app.setSecurityQuestion(4);
                    SecuritySetQA.this.mQuestionDialog.dismiss();
                    SecuritySetQA.this.mWvQuestion.setText(rbt5.getText());
                }
            }
        });
        // Pre-checking follows the stored index: -1 or 0 checks the first button, 1 to 4 check the
        // matching button, and indexes 5 to 8, which the spinner can store, leave every button
        // unchecked.
        int index = this.app.getSecurityQuestion();
        if (index == -1 || index == 0) {
            rbt1.setChecked(true);
        } else if (index == 1) {
            rbt2.setChecked(true);
        } else if (index == 2) {
            rbt3.setChecked(true);
        } else if (index == 3) {
            rbt4.setChecked(true);
        } else if (index == 4) {
            rbt5.setChecked(true);
        }
        this.mQuestionDialog.show();
    }

    /**
     * After the switch, control always falls through to the base class handler, so ids not listed
     * here, and the two listed ones, also reach super.onClickEvent.
     */
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                finish();
                break;
            case R.id.btn_save:
                saveAnswer();
                break;
            default:
                break;
        }
        super.onClickEvent(v);
    }

    /**
     * The ad is shown before the answer is checked, so it can appear even when saving is then
     * rejected as empty.
     */
    private void saveAnswer() {
        try {
            // Any exception from the ad check or show is swallowed, so a failing ad never stops
            // the save.
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            }
        } catch (Exception e) {
        }
        // Only the hash of the typed answer is passed to the application.
        String answer = null;
        try {
            answer = this.questionAnswerInput.getText().toString();
        } catch (Exception e) {
        }
        // TextUtils.isEmpty treats both null and "" as empty, which covers the case where reading
        // the field throws and answer stays null.
        if (TextUtils.isEmpty(answer)) {
            TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.password_answer_null_toast), 0, 6);
            return;
        }
        // The screen finishes only after the hash has been handed to the application; on empty
        // input it stays open for another try.
        this.app.setSecurityAnswer(SecurityHash.hash(answer));
        TastyToast.makeText(getApplicationContext(), getResources().getString(R.string.password_answer_set_toast), 0, 1);
        finish();
    }

    /**
     * Spinner also reports its initial selection after layout. It starts on the stored question,
     * so opening the screen stores that question again (index 0 when none is stored).
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // ArrayAdapter uses the position as the item id, so choosing "Who is your boyfriend?" at
        // position 8 stores 8.
        this.app.setSecurityQuestion((int) id);
        String item = adapterView.getItemAtPosition(position).toString();
        this.mWvQuestion.setText(item);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
