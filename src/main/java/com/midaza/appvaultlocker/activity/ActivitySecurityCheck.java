/*
 * On the OK tap, checkAnswer refuses an empty answer, then hashes the typed text with SecurityHash
 * and compares it with the stored hash. On a match it opens ActivityGestureMake with "change_flag"
 * set, so the new pattern is only saved, and then closes this screen. The question text is picked
 * once in onCreate from SecuritySetQA.questionResIds by the stored index.
 */
package com.midaza.appvaultlocker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.midaza.appvaultlocker.AppVaultApplication;
import com.midaza.appvaultlocker.R;
import com.midaza.appvaultlocker.util.SecurityHash;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Forgotten pattern: shows the stored security question and checks the answer against the stored
 * hash. A right answer opens ActivityGestureMake to set a new pattern.
 */
public class ActivitySecurityCheck extends ActivityBase {
	private EditText answerInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_check);
		answerInput = (EditText) findViewById(R.id.et_answer);
		// Indices are those SecuritySetQA stores; -1 (none chosen) is shown as the first question,
		// as SecuritySetQA's dialog treats it.
		int index = AppVaultApplication.getInstance().getSecurityQuestion();
		if (index == -1) {
			index = 0;
		}
		((TextView) findViewById(R.id.tv_question)).setText(SecuritySetQA.questionResIds[index]);
	}

	@Override
	public void onClickEvent(View view) {
		if (view.getId() == R.id.btn_answer_ok) {
			checkAnswer();
		}
		super.onClickEvent(view);
	}

	private void checkAnswer() {
		String answer = answerInput.getText().toString();
		if (TextUtils.isEmpty(answer)) {
			TastyToast.makeText(getApplicationContext(), getString(R.string.password_answer_null_toast), 0, 6);
			return;
		}
		// equals is called on the computed hash, so when no answer is stored (null) every answer
		// is refused instead of throwing.
		if (!SecurityHash.hash(answer).equals(AppVaultApplication.getInstance().getSecurityAnswer())) {
			TastyToast.makeText(getApplicationContext(), getString(R.string.security_answer_wrong), 0, 3);
			return;
		}
		Intent intent = new Intent(this, ActivityGestureMake.class);
		intent.putExtra("change_flag", true);
		startActivity(intent);
		finish();
	}
}
