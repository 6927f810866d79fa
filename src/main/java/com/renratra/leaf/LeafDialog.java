/*
 * Base for modal dialogs owned by the main frame that produce a value of type OBJ_CLASS. The
 * constructor sets title, icon and an Escape binding to close, then calls the subclass hooks
 * startupComponents, setupLayout and setupListeners in that order before packing and centering.
 * Because these hooks run inside the superclass constructor, subclass field initializers have not
 * yet run when they are called. A caller shows the dialog with go and then reads outcome.
 */
package com.renratra.leaf;

import com.renratra.swing.dialog.EvoDialog;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

public abstract class LeafDialog<OBJ_CLASS> extends EvoDialog {

	private static final long serialVersionUID = 1L;

	public LeafDialog(String title) {
		super(LEAFFrame.getInstance());
		setTitle(title);
		setIconImage(LEAFFrame.getInstance().getIconImage());
		getRootPane().registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		startupComponents();
		setupLayout();
		setupListeners();
		pack();
		centerLater();
	}
	
	
	/**
	 * Cancel only hides the dialog; OK becomes the root pane's default button, so Enter triggers
	 * it. Null arguments are skipped.
	 */
	protected void setupDefaultButtons(JButton defaultOK, JButton defaultCancel) {
		if (defaultCancel != null) {
			defaultCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});
		}
		if (defaultOK != null) {
			getRootPane().setDefaultButton(defaultOK);
		}
	}
	

	public void go() {
		setVisible(true);
	}


	/**
	 * The whole number typed in a field; an empty field counts as 0.
	 */
	protected static int intValue(JTextField field) {
		// "42" gives 42; text with spaces, letters or a value outside the int range makes parseInt
		// throw NumberFormatException.
		return field.getText().isEmpty() ? 0 : Integer.parseInt(field.getText());
	}


	/**
	 * Only hides the dialog, so its fields stay available to outcome.
	 */
	public void close() {
		setVisible(false);
	}


	protected abstract void startupComponents();


	protected abstract void setupLayout();


	protected abstract void setupListeners();


	public abstract OBJ_CLASS outcome();


}
