/*
 * Holds four strings that the constructor sets once.
 */
package com.evvinia.sdkwallet.model;

public class StringQuad {
	private String first = "";
	private String second = "";
	private String fourth = "";
	private String fifth = "";

	/**
	 * Arguments are assigned by parameter name, not by position: the first two go to fourth and
	 * fifth.
	 */
	public StringQuad(String fourth, String fifth, String first, String second){

		this.fourth = fourth;
		this.fifth = fifth;
		this.first = first;
		this.second = second;
	}
}
