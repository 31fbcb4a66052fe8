/*
 * Inserts a space after every four digits as the user types in an EditText. It also shows or hides
 * an optional placeholder view depending on whether the text is empty. beforeTextChanged clears
 * the buffer and counts the current spaces. onTextChanged copies the new text into the buffer and
 * decides whether reformatting is due. afterTextChanged rebuilds the spaced text, writes it back
 * and moves the cursor. The callbacks share the buffer and counters, so they rely on the
 * TextWatcher call order.
 */
package com.evvinia.sdkwallet.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/*
 * Use this class along with a edittext in order to get space inserted between each 4 digits
 */
public class CardNumberWatcher implements TextWatcher {

	// Formatted text as characters
	private char[] chars;
	// Current length of text on edittext (before was changed)
	int beforeLength = 0;
	// Current length of text on edittext (after changed)
	int currentLength = 0;
	// Flag is already on correct format or not
	boolean formatPending = false;
	// Keeps current cursor position
	int selection = 0;

	private int maxLength = Integer.MAX_VALUE;

	private StringBuffer digits = new StringBuffer();
	/**
	 * Number of spaces before the edit. It is compared with the spaces inserted later to decide
	 * how far the cursor moves.
	 */
	int spaceCount = 0;
	
	private EditText editText = null;
	private View placeholderView = null;
	
	public void setPlaceholderView(View placeholderView) {
		this.placeholderView = placeholderView;
	}

	public CardNumberWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// Is not correct format
		if (formatPending) {
			// Save current cursor position
			selection = editText.getSelectionEnd();

			// Remove tempo all ' ' in order to be formatted
			for (int i = 0; i < digits.length(); ) {
				// The index advances only when nothing was deleted, because a deletion shifts the
				// next character into position i.
				if (digits.charAt(i) == ' ') {
					digits.deleteCharAt(i);
				} else {
					i++;
				}
			}

			// Here we iterate through all this digits adding space between each
			// 4
			int groupIndex = 1;
			int addedSpaces = 0; // number of added strings of gapStr are added
									// into target string

			for (int i = 0; i < digits.length(); i++) {
				// Add a gap whenever group index matches
				if (i == (groupIndex - 1) * 5 + 4) {
					// Spaces go at indexes 4, 9, 14 and so on, because each group of four digits
					// plus its space takes five characters. "12345" becomes "1234 5". The loop
					// condition rereads the length, so inserted spaces are accounted for.
					groupIndex++; // increase group index by 1
					digits.insert(i, ' ');
					// When there are more spaces than before the edit, the cursor moves right by
					// the difference; for example, it goes from 5 to 6 when "12345" becomes "1234
					// 5". When spaces were deleted, the cursor stays where it was.
					addedSpaces++;
				}
			}

			// Put cursor at the right position depending on where it was before
			// (-> left) and number of added
			// spaces
			if (addedSpaces > spaceCount) {
				// spaceCount is the previous number of spaces.

				selection += addedSpaces - spaceCount;
			} // else if user deletes the spaces, the selection will stay
			// the same.

			// Convert to char
			chars = new char[digits.length()];

			digits.getChars(0, digits.length(), chars, 0);

			String set = digits.toString();

			// selection is beyond bounds because edittext's length is less
			// than selection?
			selection = Math.min(selection, set.length());
			// Clamps the cursor so it never points past the end of the rebuilt text.
			selection = Math.min(selection, maxLength);

			// just ensure parameters are sensible.
			if (selection < 0)
				selection = 0;

			// If this watcher is registered on the same EditText, setText calls it again.
			// formatPending is still true at that moment, so the nested onTextChanged clears it
			// and the nested afterTextChanged leaves the text alone.
			editText.setText(set);
			Selection.setSelection(editText.getText(), selection);

			formatPending = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		beforeLength = s.length();

		// The buffer is refilled from scratch in onTextChanged for every edit.
		if (digits.length() > 0)
			digits.delete(0, digits.length());

		// count spaces
		spaceCount = 0;

		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				spaceCount++;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		currentLength = s.length();

		if (this.placeholderView != null) {
			if (currentLength > 0)
				placeholderView.setVisibility(View.VISIBLE);
			else
				placeholderView.setVisibility(View.GONE);
		}

		// The buffer now holds the full text after the edit, including its spaces.
		digits.append(s.toString());

		// Mark for formatting when the length changed and is a multiple of 5
		if (currentLength != beforeLength && !formatPending
				&& s.length() % 5 == 0) {
			// Reformatting is due only when the length changed and is a multiple of 5, such as
			// when the fifth character is typed. A length of 6, or an unchanged length, clears the
			// flag.
			formatPending = true;
		} else
			formatPending = false;

	}
}
