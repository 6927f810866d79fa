package com.renratra.leaf.layout.miglayout;

import com.renratra.leaf.LeafDialog;

import java.awt.Container;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog meant to produce a MigLayoutCreator; all of its setup hooks are empty and outcome()
 * always returns null.
 */
public class MigLayoutConstraintsDialog extends LeafDialog<MigLayoutCreator> implements ChangeListener {
	
	private static final long serialVersionUID = 1L;
	
	private static final String TITLE = "TableLayout Creation";

	protected Container container;
	protected MigLayout layout;
	
	public MigLayoutConstraintsDialog(Container container) {
		super(TITLE);
		// The container is stored here and only its layout is read.
		this.container = container;
		// The container's own MigLayout, or a new one for any other layout.
		layout = container.getLayout() instanceof MigLayout ? (MigLayout) container.getLayout() : new MigLayout();
		layout.getLayoutConstraints();
	}
	
	@Override
	public MigLayoutCreator outcome() {
		return null;
	}

	@Override
	protected void setupLayout() {
	}

	@Override
	protected void setupListeners() {
	}

	@Override
	protected void startupComponents() {
	}

	@Override
	public void stateChanged(ChangeEvent e) {
	}

}
