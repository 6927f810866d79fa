/*
 * Lets the user pick a registered generator, fill in its configuration fields and run it on the
 * source container in the background. startupComponents builds one text field per configuration
 * key of every registered generator up front, and a combo selection change only rebuilds the
 * centre panel to show the selected generator's fields. Start reads the current field values
 * through ComponentController.save and passes them to generate through the frame's asynchronous
 * runner. The generating flag keeps Start disabled until the run ends and the flag is reset on the
 * Swing event thread.
 */
package com.renratra.leaf.generator;

import com.renratra.leaf.LEAFFrame;
import com.renratra.leaf.LeafDialog;
import com.renratra.leaf.LeafError;
import com.renratra.utils.data.IDObject;
import com.renratra.utils.dataui.ComponentController;
import com.renratra.utils.dataui.ComponentsHashtable;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class GeneratorDialog extends LeafDialog<Object> implements GeneratorConstants {

	private static final long serialVersionUID = 1L;

    /**
     * Never null after construction: a null argument is replaced by an empty map, and its values
     * are pushed into the fields.
     */
    private Map<String, Object> configuration = null;
	
	private JPanel configurationPanel;
	
	private JComboBox comboGenerators;
	private JButton buttonGenerate;
	private JButton buttonClose;
	
	/**
	 * Key to field, used to choose the fields of the selected generator; a key listed by several
	 * generators ends up mapped to the last field created for it.
	 */
	private Map<String, JTextField> fieldsForConfiguration; 
	private ComponentsHashtable compHash;
	private final Container source;
	/**
	 * True from a Start click until the background run's finally block resets it on the event
	 * thread.
	 */
	private boolean generating;
	
	public GeneratorDialog( Container source, Map<String, Object> configuration) {
		super( "LEAF UI Generator - Export");
		this.source = source;
		this.configuration = configuration == null ? new HashMap<String, Object>() : configuration;
		// Copies configuration values into the registered fields; compHash and the buttons must
		// already exist here, so startupComponents has to have run before these calls.
		ComponentController.fill(this.configuration, compHash);
		setupDefaultButtons( buttonGenerate, buttonClose);
		setResizable(false);
	}
	
	@Override
	public Object outcome() {
		return null;
	}
	
	// Sets up the configuration panel for the currently selected generator
	private void setupLayoutForConfigurationsPanel() {
		// Cleared first because this runs on every selection change and would otherwise stack the
		// fields of several generators.
		configurationPanel.removeAll();
		AbstractGenerator generator = null;
		if( ( generator = getSelectedGenerator()) != null ) {

			// Start stays disabled while a generation runs.
			buttonGenerate.setEnabled(!generating);
			
			String[] keys = generator.getConfigurationKeys();
			if( keys != null && keys.length > 0 ) {
				double[] cols = new double[] { TableLayout.MINIMUM, TableLayout.PREFERRED };
				// One MINIMUM-height row per key, so three keys give rows {MINIMUM, MINIMUM,
				// MINIMUM}; a null key or a key without a field leaves its row empty.
				double[] rows = new double[keys.length];
				for( int i = 0; i< rows.length; i++ ) { rows[i] = TableLayout.MINIMUM; }
				TableLayout layout = new TableLayout(cols, rows);
				layout.setHGap(5);
				layout.setVGap(5);
				configurationPanel.setLayout(layout);
				for( int i = 0; i< keys.length; i++ ) {
					String key = keys[i];
					JTextField field = null;
					if( key != null && ( field = fieldsForConfiguration.get(key)) != null ) {
						configurationPanel.add( new JLabel(key), new TableLayoutConstraints(0, i));
						configurationPanel.add( field, new TableLayoutConstraints(1, i));
					}
				}
				
			} else {
				configurationPanel.setLayout( new FlowLayout() );
				configurationPanel.add( new JLabel("No configurations available for selected generator") );
			}
		} else {
			// No generator matches the selection, for example "(select a generator)" with ID 0, so
			// nothing can be started.
			buttonGenerate.setEnabled(false);
		}
	}
	
	@Override
	protected void setupLayout() {
		JPanel topPanel = new JPanel();
		topPanel.add( new JLabel("Generator") );
		topPanel.add( comboGenerators );
		
		// Fills the centre panel for the initial combo selection before the panel is added to the
		// content pane.
		setupLayoutForConfigurationsPanel();
		
		JPanel bottomPanel = new JPanel();
		bottomPanel.add( buttonGenerate );
		bottomPanel.add( buttonClose );
		
		getContentPane().setLayout( new BorderLayout(5,5));
		getContentPane().add( topPanel, BorderLayout.NORTH );
		getContentPane().add( configurationPanel, BorderLayout.CENTER );
		getContentPane().add( bottomPanel, BorderLayout.SOUTH );
	}

	@Override
	protected void setupListeners() {

		// To start generation via start button
		buttonGenerate.addActionListener( new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				start();
			}
		});
		
		// Listener for selection change -> when selected generator changes, we should change the layout of the generator configuration
		comboGenerators.addItemListener( new ItemListener() {
			@SuppressWarnings("rawtypes")
			@Override
			public void itemStateChanged(ItemEvent e) {
				// A combo box change also fires a DESELECTED event for the previous item; only the
				// SELECTED event rebuilds the panel.
				if( e.getStateChange() == ItemEvent.SELECTED ) {
					setupLayoutForConfigurationsPanel();
					// Repacks so the dialog fits the new number of rows, then recenters it.
					pack();
					centerLater();
				}
			}
		});
	}
	
	/**
	 * This method returns selected generator
	 */
	@SuppressWarnings("rawtypes")
	private AbstractGenerator getSelectedGenerator() {
		AbstractGenerator result = null;
		Object selection = comboGenerators.getSelectedItem();
		if( selection instanceof IDObject) {
			// Looks the generator up in the LEAFGenerator registry by the item's numeric ID; any
			// other item type yields null.
			result = LEAFGenerator.getInstance().getGeneratorByID( ((IDObject) selection).getID());
		}
		return result;
	}
	
	/**
	 * This method is invoked when user clicks Start button
	 */
	private void start() {
		// The flag is set and Start disabled before the job is queued, so a second click cannot
		// start a parallel run and a selection change cannot re-enable the button meanwhile.
		generating = true;
		buttonGenerate.setEnabled(false);
		LEAFFrame.getInstance().runAsynchronously( new Runnable() {
			@Override
			public void run() {
				try {
					AbstractGenerator generator = getSelectedGenerator();
					if( generator != null ) {
						// Field values are collected when the job runs; a false result is logged
						// as a failure, and an exception is logged and shown instead.
						boolean ok = generator.generate( source, ComponentController.save( compHash ));
						LeafError.log( ok ? "Generation completed" : "Generation failed" );
					}
				} catch( Exception e ) {
					LeafError.logExceptionAndShow(e);
				} finally {
					// The reset is posted to the event thread, where the flag and button are also
					// used; Start is re-enabled only if a generator is still selected.
					SwingUtilities.invokeLater( new Runnable() {
						@Override
						public void run() {
							generating = false;
							buttonGenerate.setEnabled( getSelectedGenerator() != null );
						}
					});
				}
			}
		});
	}

	@Override
	protected void startupComponents() {
		comboGenerators = new JComboBox( generators );
		buttonGenerate = new JButton("Start");
		buttonClose = new JButton("Close");
		configurationPanel = new JPanel();
		configurationPanel.setBorder( BorderFactory.createEtchedBorder() );
		// compHash and fieldsForConfiguration hold the configuration fields of all generators
		compHash = new ComponentsHashtable();
		fieldsForConfiguration = new HashMap<String, JTextField>();
		
		// At this point we create all configuration components for all generators
		// We will selectively use them for selected generator only
		for( AbstractGenerator generator : LEAFGenerator.getInstance().getAllGenerators() ) {
			String[] keys = generator.getConfigurationKeys();
			// A null key array counts as no keys.
			keys = keys == null ? new String[0] : keys;
			for( String key : keys ) {
				JTextField field = new JTextField(16);
				registerConfiguration( key, field );
			}
		}
	}
	
	/**
	 * This method register field for configuration
	 */
	private void registerConfiguration( String key, JTextField component ) {
		// Registered in both maps: compHash feeds fill and save, while fieldsForConfiguration
		// drives the panel layout.
		compHash.putComponent(key, component);
		fieldsForConfiguration.put( key, component );
	}
}
