/*
 * Holds an id and a name fixed at construction, plus a count that stays null until setNum is
 * called.
 */
package com.braledex.base.common.utils;

/**
 * Item of a dictionary drop-down: id, name and an optional count shown beside it.
 */
public class Dictitem {

	private String dictid;
	private String dictname;
	private String num;

	public Dictitem(String dictid, String dictname) {
		this.dictid = dictid;
		this.dictname = dictname;
	}

	public String getDictid() {
		return dictid;
	}

	public String getDictname() {
		return dictname;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
