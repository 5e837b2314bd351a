/*
 * A chat contact that adds an alias and a level to EMContact and takes its identity from the
 * username alone, so equals and hashCode stay consistent; toString prefers the nickname and falls
 * back to the username.
 */
package com.quanofen.main.model;

import com.easemob.chat.EMContact;

public class User extends EMContact{
	
	private String alias;
	private int level;
	
	
	public String getAlias() {
		return alias;
	}

	public void setLevel(int level) {
		this.level = level;
	}
	
	public void setAlias(String alias) {
		this.alias = alias;
	}
	
	public int getLevel() {
		return level;
	}
	
	@Override
	public boolean equals(Object o) {
		if(o == null || !(o instanceof User))
			return false;
		// A null username throws a NullPointerException here and in hashCode.
		return getUsername().equals(((User) o).getUsername());
	}

	@Override
	public int hashCode() {
		return 17 * getUsername().hashCode();
	}

	@Override
	public String toString() {
		return nick == null ? username : nick;
	}

}
