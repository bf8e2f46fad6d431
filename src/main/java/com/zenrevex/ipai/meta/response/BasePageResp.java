/*
 * Base of the paged payload classes. Subclasses add their own content list and inherit the page
 * number, the last flag and the total count.
 */
package com.zenrevex.ipai.meta.response;

/**
 * Paging fields of a paged payload: number is the 0-based page, last tells whether it is the
 * last page. Subclasses declare their own content list.
 */
public class BasePageResp {
	private int number;
	/**
	 * All three fields are primitives, so an unset page reads 0, an unset count reads 0, and an
	 * unset last flag reads false, which means "not the last page".
	 */
	private boolean last;
	private int totalElements;

	public int getNumber() {
		return number;
	}

	public boolean isLast() {
		return last;
	}

	public int getTotalElements() {
		return totalElements;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public void setLast(boolean last) {
		this.last = last;
	}

	public void setTotalElements(int totalElements) {
		this.totalElements = totalElements;
	}
}
