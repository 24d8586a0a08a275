/*
 * Carries a picture value and a profile name as two strings, which DatabaseHandler writes to and
 * reads from its table's two columns.
 */
package com.welnovan.database;

public class Profile {

	/**
	 * Untuk Profile
	 */
	String  pic_bob, profile_name;
	
	private static final String PIC_BOB = "pic_bob";
	private static final String PROFILE_NAME = "profile_name";

	/**
	 * Leaves both fields null until the setters run.
	 */
	public Profile() {

	}

	public Profile( String pic_bob, String profile_name ) {
			
		this.pic_bob = pic_bob;

		this.profile_name = profile_name;
	}
	
	// set
	public void setPicBob(String pic_bob) {
		this.pic_bob = pic_bob;
	}

	public void setProfileName(String profile_name) {
		this.profile_name = profile_name;
	}

	// get
	public String getProfileName() {
		return profile_name;
	}
	
	public String getPicBob() {
		return pic_bob;
	}

			
}
