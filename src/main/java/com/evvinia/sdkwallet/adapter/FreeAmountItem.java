/*
 * Plain holder for one FreeAmountAdapter row: title is the row text, selected toggles the row's
 * check icon, and label is a separate string stored with them.
 */
package com.evvinia.sdkwallet.adapter;

public class FreeAmountItem {
	private String	title		= null;

	private boolean	selected	= false;

	private String	label		= null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getLabel() {
		return label;
	}

}
