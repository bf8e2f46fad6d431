/*
 * Holds every setting of one dialog as a mutable bag. Setters are called before show(), and the
 * dialog classes read the getters while they build their layout. No method in this class assigns
 * the fields that lack a setter, so those keep null or 0. One instance may back several dialogs,
 * because show() and PlainDialogBuilder.create() each make a new PlainDialog over the same object.
 */
package com.braledex.base.common.widget.dialog.params;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.braledex.base.common.widget.photo.PlainDialog;

/**
 * What a dialog shows: title, message, button texts, custom view, list. The DialogView classes
 * read it to fill their layout; show() opens it as a PlainDialog.
 */
public class DialogParams {

	/**
	 * Handed to PlainDialog as the Dialog's context; it is final, so one params object belongs to
	 * one context.
	 */
	private final Context context;
	private CharSequence title;
	private Drawable titleIcon;
	private CharSequence message;
	private CharSequence aidMessage;
	private Drawable messageIcon;
	private CharSequence positiveText;
	private CharSequence negativeText;
	private CharSequence neutralText;
	private Drawable positiveIcon;
	private Drawable negativeIcon;
	private Drawable neutralIcon;
	private View customView;
	private ListAdapter listAdapter;
	private AdapterView.OnItemClickListener onItemClickListener;
	private int canceledMode;
	private long autoDismissDelay;
	private DialogInterface.OnClickListener onButtonClickListener;

	public DialogParams(Context context) {
		this.context = context;
	}

	/**
	 * Builds a new PlainDialog on every call, so calling it twice opens two dialogs that share
	 * these params.
	 */
	public void show() {
		new PlainDialog(this).show();
	}

	public Context getContext() {
		return context;
	}

	public CharSequence getTitle() {
		return title;
	}

	public void setTitle(CharSequence title) {
		this.title = title;
	}

	public Drawable getTitleIcon() {
		return titleIcon;
	}

	/**
	 * Sets the title icon, which is read back through getTitleIcon().
	 */
	public void setIcon(Drawable icon) {
		this.titleIcon = icon;
	}

	public CharSequence getMessage() {
		return message;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
	}

	public CharSequence getAidMessage() {
		return aidMessage;
	}

	public Drawable getMessageIcon() {
		return messageIcon;
	}

	public CharSequence getPositiveText() {
		return positiveText;
	}

	public void setPositiveText(CharSequence positiveText) {
		this.positiveText = positiveText;
	}

	public CharSequence getNegativeText() {
		return negativeText;
	}

	public void setNegativeText(CharSequence negativeText) {
		this.negativeText = negativeText;
	}

	public CharSequence getNeutralText() {
		return neutralText;
	}

	public Drawable getPositiveIcon() {
		return positiveIcon;
	}

	public Drawable getNegativeIcon() {
		return negativeIcon;
	}

	public Drawable getNeutralIcon() {
		return neutralIcon;
	}

	public View getCustomView() {
		return customView;
	}

	public void setCustomView(View customView) {
		this.customView = customView;
	}

	public ListAdapter getListAdapter() {
		return listAdapter;
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return onItemClickListener;
	}

	/** 100: the dialog closes by itself getAutoDismissDelay() ms after it shows. */
	public int getCanceledMode() {
		return canceledMode;
	}

	public long getAutoDismissDelay() {
		return autoDismissDelay;
	}

	public DialogInterface.OnClickListener getOnButtonClickListener() {
		return onButtonClickListener;
	}

	/** Told of every button press with the AlertDialog BUTTON_* constant of the button. */
	public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
		// Only one listener is kept, and a later call replaces it. PlainDialog reads it at each
		// press, so the change also applies to dialogs already open.
		this.onButtonClickListener = listener;
	}
}
