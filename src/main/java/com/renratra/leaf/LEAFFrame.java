/*
 * Builds the editor's main window as a lazily created singleton. An editing panel sits in the
 * centre, a status bar sits at the bottom with a progress area handed to the base frame, and File
 * and View menus clear, load, generate, preview or restyle the panel's contents. New and Load both
 * ask for confirmation before the panel is emptied, and Load then creates an instance of a class
 * named by the user and hands it to the panel. Menu errors go to LeafError, and say records the
 * last exception, which drives the status icon and its tooltip.
 */
package com.renratra.leaf;

import com.renratra.leaf.generator.GeneratorDialog;
import com.renratra.leaf.generator.LEAFGenerator;
import com.renratra.leaf.icons.LEAFIcons;
import com.renratra.swing.dialog.EvoDialog;
import com.renratra.swing.frame.EvoFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class LEAFFrame extends EvoFrame {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Shared by every call to getTimeString; it prints the current time as hours, minutes, seconds
	 * and milliseconds, for example 14:03:07.512.
	 */
	private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS");
	private static final Color COLOR_ERROR = Color.RED;
	
	/**
	 * Set only by getInstance, which is synchronized so that concurrent first calls still create a
	 * single frame.
	 */
	private static LEAFFrame instance = null;

	public synchronized static LEAFFrame getInstance() {
		if(instance == null) {
			instance = new LEAFFrame();
		}
		return instance;
	}	
	
	private final LEAFPanel panel = new LEAFPanel();
	private final JPanel panelStatus = new JPanel();
	private final JPanel panelProgress = new JPanel();
	private final JLabel labelStatusIcon = new JLabel(LEAFIcons.i("status.png"));
	private final JLabel labelStatus = new JLabel();
	/**
	 * Throwable given to the most recent say call, possibly null; it decides whether the status
	 * icon is enabled and what its tooltip shows.
	 */
	private Throwable lastException;

	private LEAFFrame() {
		this.setTitle("LEAF - Layout editor");
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(panel, BorderLayout.CENTER);
		this.getContentPane().add(panelStatus, BorderLayout.SOUTH);
		// The base frame draws its loading bar into panelProgress; setupStatus then places that
		// same panel on the east side of the status bar.
		super.setLoadingBarContainer(panelProgress);
		this.setupStatus();
		final JMenuItem newItem = new JMenuItem("New");
		newItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				clear();
			}
			
		});
		newItem.setIcon(LEAFIcons.i("file_new.png"));
		final JMenuItem loadItem = new JMenuItem("Load...");
		loadItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Load goes on only if the user confirmed clearing. The named class needs an
				// accessible no-argument constructor and must produce a Container, otherwise
				// forName, newInstance or the cast throws and the error is shown.
				if(clear()){
					String panelClassName = JOptionPane.showInputDialog("Target Class Name (must extend from java.awt.Container)");
					// Null means the input dialog was cancelled, so nothing is loaded and the
					// panel stays empty after the clear.
					if(panelClassName != null){
						try {
							Class<?> panelClass = Class.forName(panelClassName);
							Object container = panelClass.newInstance();
							panel.loadContents((Container) container);
						} catch (Exception e) {
							LeafError.logExceptionAndShow(e);
						}
					}
				}
			}
			
		});
		loadItem.setIcon(LEAFIcons.i("file_load.png"));
		final JMenuItem generateItem = new JMenuItem("Generate...");
		generateItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try{
					// The dialog receives the panel's current contents together with the default
					// configuration that LEAFModule.start took from its properties.
					GeneratorDialog dialog = new GeneratorDialog(panel.getContents(), LEAFGenerator.getInstance().getDefaultConfiguration());
					dialog.go();
				} catch (Exception e) {
					LeafError.logExceptionAndShow(e);
				}
			}
			
		});
		generateItem.setIcon(LEAFIcons.i("file_generate.png"));		
		final JMenuItem previewItem = new JMenuItem("Preview");
		previewItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				try{
					preview();
				} catch (Exception e) {
					LeafError.logExceptionAndShow(e);
				}
			}
			
		});
		previewItem.setIcon(LEAFIcons.i("view_preview.png"));
		final JMenuItem refreshItem = new JMenuItem("Refresh");
		refreshItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Passing false queues the UI update with invokeLater instead of running it inside
				// this listener.
				refresh(false);				
			}			
		});
		refreshItem.setIcon(LEAFIcons.i("view_refresh.png"));
		final JMenuItem exitItem = new JMenuItem("Exit");
		exitItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				System.exit(0);
			}
			
		});
		exitItem.setIcon(LEAFIcons.i("file_exit.png"));		
		final JMenu fileMenu = new JMenu("File");
		fileMenu.setIcon(LEAFIcons.i("file.png"));		
		fileMenu.add(newItem);
		fileMenu.add(loadItem);
		fileMenu.add(generateItem);
		fileMenu.addSeparator();
		fileMenu.add(exitItem);
		final JMenu plaf = new JMenu("Look & Feel");
		final ButtonGroup bg = new ButtonGroup();
		// Adds one checkbox item per installed look and feel to a ButtonGroup, so at most one is
		// selected; the item whose class matches the active look and feel starts selected.
		for(final UIManager.LookAndFeelInfo lafInfo :  UIManager.getInstalledLookAndFeels()){
			final JMenuItem lafItem = new JCheckBoxMenuItem(lafInfo.getName());
			bg.add(lafItem);
			lafItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// After the switch, refresh(false) reapplies the new look and feel to
						// every component in the frame on a later event-queue pass.
						UIManager.setLookAndFeel(lafInfo.getClassName());
						refresh(false);						
					} catch (Exception ex) {
						LeafError.logExceptionAndShow(ex);
					}
				}
			
			});
			final String current = UIManager.getLookAndFeel().getClass().getName();
			if(lafInfo.getClassName().equals(current)){
				lafItem.setSelected(true);
			}
			lafItem.setIcon(LEAFIcons.i("dot.png"));
			plaf.add(lafItem);
		}
		plaf.setIcon(LEAFIcons.i("view_plaf.png"));		
		final JMenuItem showGuidelinesItem = new JCheckBoxMenuItem("Show Guidelines");
		showGuidelinesItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The guidelines flag follows the checkbox state, which starts unselected.
				LEAFFrame.this.panel.setShowGuidelines(showGuidelinesItem.isSelected());
			}
			
		});
		showGuidelinesItem.setIcon(LEAFIcons.i("view_guidelines.png"));		
		final JMenu viewMenu = new JMenu("View");
		viewMenu.add(showGuidelinesItem);
		viewMenu.addSeparator();
		viewMenu.add(refreshItem);
		viewMenu.add(previewItem);
		viewMenu.add(plaf);
		viewMenu.setIcon(LEAFIcons.i("view.png"));		
		final JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(viewMenu);
		this.setJMenuBar(menuBar);

		// The cast requires the module icon to be an ImageIcon; any other Icon type makes
		// construction throw a ClassCastException.
		this.setIconImage(((ImageIcon) LEAFModule.getInstance().getIcon()).getImage());
	}
	
	/**
	 * With now true, the component tree is updated at once on the calling thread; otherwise the
	 * update is queued on the event queue. In both cases a failure is logged but not shown to the
	 * user.
	 */
	protected void refresh(boolean now) {
		if(now) {
			try{
				SwingUtilities.updateComponentTreeUI(LEAFFrame.this);		
			} catch (Exception e) {
				LeafError.logException(e);
			}
		} else {
			SwingUtilities.invokeLater(new Runnable(){
				public void run() {
					try{
						SwingUtilities.updateComponentTreeUI(LEAFFrame.this);		
					} catch (Exception e) {
						LeafError.logException(e);
					}
				}
			});
		}
	}

	/**
	 * The dialog is modal, so setVisible blocks until the preview window is closed.
	 */
	private void preview() throws Exception {
		final EvoDialog dialog = new EvoDialog(this, true);
		dialog.setTitle("LEAF - previewing");
		dialog.getContentPane().add(panel.cloneContents());
		dialog.pack();
		dialog.centerLater();
		dialog.setVisible(true);
	}

	/**
	 * Returns true only when the user chose Yes, after loadContents(null) has emptied the panel.
	 */
	private boolean clear() {
		boolean result = false;
		// No, Cancel or closing the dialog keeps the contents and returns false.
		if(JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, "Are you sure you want to clear all changes?")) {
			this.panel.loadContents(null);	
			result = true;
		}
		return result;
	}

	private void setupStatus() {
		// BorderLayout uses the east component's preferred width, so this reserves 100 pixels for
		// the loading bar; with zero height, the bar's height comes from the icon and text.
		panelProgress.setPreferredSize(new Dimension(100,0));
		panelStatus.setBorder(BorderFactory.createEtchedBorder());
		// Leaves a 15-pixel horizontal gap between icon, text and progress area, and a 5-pixel
		// vertical gap.
		panelStatus.setLayout(new BorderLayout(15,5));
		panelStatus.add(labelStatusIcon, BorderLayout.WEST);
		panelStatus.add(labelStatus, BorderLayout.CENTER);
		panelStatus.add(panelProgress, BorderLayout.EAST);
	}

	/**
	 * Passing a null exception clears lastException, which disables the status icon and removes
	 * its tooltip.
	 */
	public void say(String what) {
		this.say(null, what, false);
	}

	/**
	 * Trims the message, prints null as empty and puts the time first, for example 14:03:07.512 >
	 * ERROR [Load failed]. The normal colour is read from a new JLabel so that it follows the
	 * current look and feel.
	 */
	public void say(Throwable ex, String what, boolean error) {
		this.lastException = ex;
		
		if(error){
			labelStatus.setText(getTimeString() + " > ERROR [" +((what == null) ?"":what.trim()) + "]");
			labelStatus.setForeground(COLOR_ERROR);
		} else {
			labelStatus.setText(getTimeString() + " > " + ((what == null) ?"":what.trim()));
			labelStatus.setForeground(new JLabel().getForeground());
		}
		labelStatusIcon.setEnabled(lastException != null);
		labelStatusIcon.setToolTipText(toToolTip(lastException));
	}

	/**
	 * Builds an HTML tooltip from the message and stack frames. Because max starts at 5 and the
	 * loop stops only once it drops below 0, at most six frames are listed, and "..." appears only
	 * when a seventh exists. A null exception returns null, which removes the tooltip.
	 */
	private String toToolTip(Throwable ex) {
		String result = null;
		if(ex != null){
			int max = 5;
			result = "<html>" + ex.getMessage() +"<br>";
			for(StackTraceElement e : ex.getStackTrace()){
				if(max < 0){
					result += "...<br>";
					break;
				} else {
					result += e.toString() + "<br>";
					max --;
				}
			}
			result += "</html>";
			
			return result;
		} else {
			return result;
		}
	}

	private String getTimeString(){
		return timeFormat.format(new Date());
	}
}
