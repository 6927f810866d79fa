package com.renratra.leaf.generator.java;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.BorderLayout;
import java.awt.LayoutManager;

/**
 * This class is factory and capabilities finder for different layouts used in order to generate java code
 * When using completely new LAYOUT in any component library, code generator needs to have some portion of implementation
 * 
 * Constraints are supported only for: BorderLayout, TableLayout
 */
public class JavaCodeConstraintFactory {

	private static JavaCodeConstraintFactory instance;
	
	private JavaCodeConstraintFactory() {
		
	}
	
	public synchronized static JavaCodeConstraintFactory getInstance() {
		if( instance == null ) instance = new JavaCodeConstraintFactory();
		return instance;
	}
	
	/**
	 * This method returns source code which can be used in add of parent component In order to add child component in parent component
	 */
	public String toAddDeclaration( Class<? extends LayoutManager> layoutClass, Object constraint ) {
		String result = null;
		// A null constraint gives null, even for an unsupported layout.
		if( constraint != null ) {
			if( BorderLayout.class.equals(layoutClass) ) {
				result = forBorderLayout(constraint);
			} else if( TableLayout.class.equals(layoutClass) ) {
				result = forTableLayout((TableLayoutConstraints) constraint);
			} else {
				// A non-null constraint on any other layout throws; a null layoutClass throws a
				// NullPointerException here instead.
				throw new RuntimeException("ERROR: Code generation has no implemented behaviour for given constraint (" + constraint + ") [in layout: " + layoutClass.getSimpleName() + "]");
			}
		}
		// For example:
		//   getContentPane().add(panel1, BorderLayout.WEST); 
		return result;
	}
	
	/**
	 * This method returns source code for the arguments of the layout constructor
	 */
	public String toConstructorDeclaration( Class<? extends LayoutManager> layoutClass, Object[] constraints ) {
		String result = null;
		if( constraints != null ) {
			if( BorderLayout.class.equals(layoutClass) ) {
				if( constraints.length == 2 ) {
					// Expects exactly the two gaps and prints them as they are, so {5, 5} gives
					// "5, 5"; any other length gives null.
					result = "" + constraints[0] + ", " + constraints[1];
				}
			} else if( TableLayout.class.equals(layoutClass) ) {
				if( constraints.length == 2 ) {
					// Both entries must be double[] or a ClassCastException is thrown. For
					// example, {FILL, 10.0} gives "new double[]{ TableLayout.FILL, 10.0, }"; the
					// trailing comma is legal in Java.
					result = forTableLayout((double[]) constraints[0]) + ", " + forTableLayout((double[]) constraints[1]); 
				}
			} else {
				// Not supported - constructor code cannot be generated
				throw new RuntimeException("ERROR: Code generation has no implemented behaviour for given constructor constraints [in layout: " + layoutClass.getSimpleName() + "]");
			}
		}
		return result;
	}
	
	private String forTableLayout( double[] axis ) {
		String result = "new double[]{ ";
		for( double d : axis ) {
			result += getTableLayoutConstant(d) + ", ";
		}
		result += "}";
		return result;
	}
	
	private String getTableLayoutConstant( double d ) {
		String result = null;
		// Exact equality: only the three constants get names, and every other size is printed as a
		// number.
		if( TableLayout.FILL == d ) {
			result = "TableLayout.FILL";
		} else if( TableLayout.PREFERRED == d ) {
			result ="TableLayout.PREFERRED";
		} else if( TableLayout.MINIMUM == d ) {
			result = "TableLayout.MINIMUM";
		} 
		return result == null ? "" + d : result;
	}
	
	private String forTableLayout( TableLayoutConstraints constraint ) {
		// getContentPane().add(button1, new TableLayoutConstraints( 0, 0, 1, 0 )); 
		String result = "new TableLayoutConstraints( ";
		// Only the cell range col1, row1, col2, row2 is written; any alignment on the constraint
		// is not part of the output.
		result += constraint.col1 + ", ";
		result += constraint.row1 + ", ";
		result += constraint.col2 + ", ";
		result += constraint.row2 + " )";
		return result;
	}

	private String forBorderLayout( Object constraint ) {
		String result = "BorderLayout.";
		// Strings are compared by value, so any equal string matches.
		if( constraint.equals(BorderLayout.NORTH) ) {
			result += "NORTH";
		} else if( constraint.equals(BorderLayout.SOUTH) ) {
			result += "SOUTH";
		} else if( constraint.equals(BorderLayout.EAST) ) {
			result += "EAST";
		} else if( constraint.equals(BorderLayout.WEST) ) {
			result += "WEST";
		} else if( constraint.equals(BorderLayout.CENTER) ) {
			result += "CENTER";
		}
		else if( constraint.equals(BorderLayout.PAGE_START) || constraint.equals("First") ) {
			result += "PAGE_START";
		}
		else if( constraint.equals(BorderLayout.PAGE_END) || constraint.equals("Last") ) {
			result += "PAGE_END";
		}
		else if( constraint.equals(BorderLayout.LINE_START) || constraint.equals("Before") ) {
			result += "LINE_START";
		}
		else if( constraint.equals(BorderLayout.LINE_END) || constraint.equals("After") ) {
			result += "LINE_END";
		}
		else {
			// An unrecognised value gives null rather than an exception.
			result = null;
		}
		return result;
	}
}
