package com.fenlano.pay.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Watches the meter number field of the payment panel: a changed number no longer belongs to
 * the contact picked before, so the contact's name is cleared.
 */
public class DefInputNumTextWatcher implements TextWatcher {
	private TextView name;

	public DefInputNumTextWatcher(TextView name) {
		this.name = name;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, including a setText done in code. So when filling both fields,
		// set the number first and the name after it.
		name.setText("");
	}
}
