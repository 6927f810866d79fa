/*
 * Writes Java source files that rebuild a live Swing container. For each panel it writes an
 * "Inner" class with fields, a constructor, a setupComponents method that replays bean properties
 * and a setupLayout method that re-adds children with their layout constraints. It also writes an
 * outer class that extends the inner one, but only when that file does not exist yet. The public
 * generate stores the packages and destination from the configuration, then the private generate
 * recurses through nested panels, scroll views and tab contents, writing their files first. All
 * output goes through writeLine, openBlock and closeBlock, which share the indentation field, so
 * each file's blocks must be balanced.
 */
package com.renratra.leaf.generator.java;

import com.renratra.leaf.component.ComponentFactory;
import com.renratra.leaf.generator.AbstractGenerator;
import com.renratra.leaf.generator.GeneratorConstants;
import com.renratra.leaf.layout.LayoutFactory;
import com.renratra.swing.EvoGeneratedUI;
import com.renratra.utils.data.IDObject;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * A JAVA code generator specific for Swing UI elements.
 */
public class SwingJavaCodeGenerator extends AbstractGenerator implements
	GeneratorConstants
{
    /**
     * Created lazily by the synchronized getInstance; the configuration fields below live on this
     * one shared object and are overwritten by each generate call.
     */
    private static SwingJavaCodeGenerator instance;

    /**
     * Prefix that writeLine puts before every line; openBlock adds one tab and closeBlock removes
     * one.
     */
    private String indentation = "";
    /**
     * A null package means the default package: no package line is written and the file goes
     * straight into sourceBase.
     */
    private String innerPackage = null;
    private String outerPackage = null;
    private File sourceBase = null;

    private SwingJavaCodeGenerator()
    {
    }

    public static synchronized SwingJavaCodeGenerator getInstance()
    {
	if (SwingJavaCodeGenerator.instance == null)
	{
	    SwingJavaCodeGenerator.instance = new SwingJavaCodeGenerator();
	}

	return SwingJavaCodeGenerator.instance;
    }

    @Override
    public String[] getConfigurationKeys()
    {
	return new String[]
	{ CONF_DESTINATION_DIRECTORY, CONF_PACKAGE_INNER, CONF_PACKAGE_OUTER };
    }

    @Override
    public IDObject getID()
    {
	return GeneratorConstants.ITEM_SWING;
    }

    @Override
    public boolean generate(Container from, Map<String, Object> configuration) throws Exception
    {

	// All three keys must be present, because toString on a missing entry throws a
	// NullPointerException.
	this.innerPackage = configuration.get(CONF_PACKAGE_INNER).toString();
	this.outerPackage = configuration.get(CONF_PACKAGE_OUTER).toString();

	this.innerPackage = this.sanitizePackage(this.innerPackage);
	this.outerPackage = this.sanitizePackage(this.outerPackage);

	this.sourceBase = new File(configuration.get(CONF_DESTINATION_DIRECTORY)
		.toString());

	// Gives false when the destination could not be made a directory, since the private generate
	// then returns null.
	return this.generate(from) != null;
    }

    /**
     * Trims, turns slashes into dots and lowercases, so " Com/Acme/UI " becomes "com.acme.ui";
     * null or blank input gives null.
     */
    private String sanitizePackage(String p)
    {
	String result = null;

	if (p != null)
	{
	    p = p.trim();
	    p = p.replaceAll("/", ".");

	    p = p.toLowerCase();

	    result = p.isEmpty() ? null : p;
	}

	return result;
    }

    private String packageToDir(String p)
    {
	// Plain text replacement, not a regex, so "com.acme" becomes "com/acme" on a system whose
	// separator is "/".
	return p.replace(".", File.separator);
    }

    /**
     * Returns the fully qualified name of the outer class written for this container, or null when
     * sourceBase exists but is not a directory.
     */
    private String generate(Container from) throws Exception
    {
	String result = null;

	if (!this.sourceBase.exists())
	{
	    this.sourceBase.mkdirs();
	}

	if (this.sourceBase.exists() && this.sourceBase.isDirectory())
	{
	    result = this.generateInner(from);
	}

	return result;
    }

    private String generateOuter(Container from, String superClass)
	    throws Exception
    {
	String result = null;

	// Outer files use their own package directory, which may differ from the inner one.
	File outerDir = this.outerPackage == null ? this.sourceBase
		: new File(this.sourceBase, this.packageToDir(this.outerPackage));

	outerDir.mkdirs();

	String className = this.fixNameForClass(from.getName());
	File outerClassFile = new File(outerDir, className + ".java");

	result = this.outerPackage == null ? className : this.outerPackage + "."
		+ className;

	// createNewFile returns false for an existing file, so an outer class already on disk is never
	// overwritten, while the inner class is rewritten on every run.
	if (outerClassFile.createNewFile())
	{
	    this.generateJavaCodeForPanelOuterClass(className, superClass,
		    from, outerClassFile);
	}

	return result;
    }

    private String generateInner(Container from) throws Exception
    {
	File innerDir = this.innerPackage == null ? this.sourceBase
		: new File(this.sourceBase, this.packageToDir(this.innerPackage));

	innerDir.mkdirs();

	// A panel named "main form" gives the class "MainformInner", because fixNameForClass drops
	// spaces and capitalises only the first letter.
	String className = this.fixNameForClass(from.getName()) + "Inner";
	File innerClassFile = new File(innerDir, className + ".java");

	// An existing inner file is deleted and recreated so it is always written from scratch.
	if (!innerClassFile.createNewFile())
	{
	    innerClassFile.delete();
	    innerClassFile.createNewFile();
	}

	// The container may itself be a generated class, so the walk skips every EvoGeneratedUI type
	// to reach a plain superclass such as JPanel.
	Class<?> superClass = from.getClass();

	// walk up to the first class that is not a generated UI
	while (EvoGeneratedUI.class.isAssignableFrom(superClass))
	{
	    superClass = superClass.getSuperclass();
	}

	String superClassImport = superClass.getName();
	// A class without a dot is in the default package and cannot be imported, so null skips its
	// import.
	superClassImport = superClassImport.contains(".") ? superClassImport
		: null;

	this.generateJavaCodeForPanelInnerClass(className, superClassImport,
		superClass.getSimpleName(), from, innerClassFile);

	// The outer class extends the inner one, and its qualified name is what callers receive.
	return this.generateOuter(from, className);
    }

    /**
     * Removes spaces and uppercases the first character: "my panel" becomes "Mypanel"; an empty
     * name makes charAt throw.
     */
    private String fixNameForClass(String name)
    {
	String result = name.replaceAll(" ", "");
	result = ("" + result.charAt(0)).toUpperCase()
		+ result.substring(1);

	return result;
    }

    /**
     * Removes spaces and lowercases the first character: "Ok Button" becomes "okButton".
     */
    private String fixNameForComponent(String name)
    {
	String result = name.replaceAll(" ", "");
	result = ("" + result.charAt(0)).toLowerCase()
		+ result.substring(1);

	return result;
    }

    private void generateJavaCodeForPanelInnerClass(String className,
	    String superClassImport, String superClassSimpleName, Container from,
	    File toFile) throws Exception
    {
	List<String> toImport = new LinkedList<String>();

	toImport.add(from.getLayout().getClass().getName());
	toImport.add(EvoGeneratedUI.class.getName());

	if (from.getLayout() instanceof TableLayout)
	{
	    toImport.add(TableLayoutConstraints.class.getName());
	}

	if (superClassImport != null)
	{
	    toImport.add(superClassImport);
	}

	// Order here is the order of fields and setup code; scroll views and tab contents are added
	// before their container, so the generated code creates them before setViewportView or addTab
	// refers to them.
	List<Component> components = new LinkedList<Component>();

	// Every nested panel, scroll view and tab gets its own files before this file's writer is
	// opened. Balanced blocks bring the shared indentation back to "" after each nested file, which
	// keeps indentation from leaking between files.
	for (Component component : from.getComponents())
	{
	    String componentClass = component.getClass().getName();

	    if (component instanceof JPanel)
	    {
		// A nested panel's type becomes the qualified name of its generated outer class, which is
		// then imported.
		componentClass = this.generate((Container) component);
	    }
	    else if (component instanceof JScrollPane)
	    {
		JScrollPane scroll = (JScrollPane) component;

		if (scroll.getViewport() != null
			&& scroll.getViewport().getView() != null)
		{
		    // Only a panel view gets classes of its own; any other view keeps its own class.
		    Component view = scroll.getViewport().getView();
		    String contentsClassName = view instanceof JPanel ? this
			    .generate((Container) view) : view.getClass().getName();

		    contentsClassName = contentsClassName.contains(".") ? contentsClassName
			    : null;

		    if (contentsClassName != null
			    && !toImport.contains(contentsClassName))
		    {
			toImport.add(contentsClassName);
		    }

		    // The view becomes a field of its own so the generated setViewportView call can refer
		    // to it.
		    components.add(scroll.getViewport().getView());
		}

	    }
	    else if (component instanceof JTabbedPane)
	    {
		JTabbedPane tabs = (JTabbedPane) component;

		for (int i = 0; i < tabs.getTabCount(); i++)
		{
		    Component tab = tabs.getComponentAt(i);
		    if (tab != null)
		    {
			String tabClass = tab instanceof JPanel ? this
				.generate((Container) tab) : tab.getClass().getName();

			tabClass = tabClass.contains(".") ? tabClass : null;

			if (tabClass != null && !toImport.contains(tabClass))
			{
			    toImport.add(tabClass);
			}
		    }

		    components.add(tab);
		}
	    }

	    componentClass = componentClass.contains(".") ? componentClass
		    : null;

	    if (componentClass != null && !toImport.contains(componentClass))
	    {
		toImport.add(componentClass);
	    }

	    components.add(component);
	}

	// The file is opened only after the loop, because the recursive calls above write other files
	// and use the shared indentation.
	PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(
		toFile)));

	// The writer is closed and the indentation reset even when a getter fails part way.
	try
	{
	    this.writePackageAndImports(writer, this.innerPackage, toImport);
	    this.writeLine(writer, "");

	    this.writeClassDeclaration(className, superClassSimpleName, writer);
	    this.writeLine(writer, "");

	    this.writeFieldsDeclaration(writer, components);
	    this.writeLine(writer, "");

	    this.writeConstructorDeclaration(className, writer);
	    this.writeLine(writer, "");

	    this.writeSetupComponentsDeclaration(writer, components);
	    this.writeLine(writer, "");

	    this.writeSetupLayoutDeclaration(from, writer, from);
	    this.writeLine(writer, "");

	    this.writeClassEnd(writer);

	    writer.flush();
	}
	finally
	{
	    writer.close();
	    this.indentation = "";
	}
    }

    /**
     * The outer class only declares serialVersionUID; everything else comes from extending the
     * inner class, which is imported when it lives in a package.
     */
    private void generateJavaCodeForPanelOuterClass(String className,
	    String superClassSimpleName, Container from, File toFile)
	    throws Exception
    {
	List<String> toImport = new LinkedList<String>();

	toImport.add(EvoGeneratedUI.class.getName());

	if (this.innerPackage != null)
	{
	    toImport.add(this.innerPackage + "." + superClassSimpleName);
	}

	PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(
		toFile)));

	this.writePackageAndImports(writer, this.outerPackage, toImport);
	this.writeLine(writer, "");

	this.writeClassDeclaration(className, superClassSimpleName, writer);
	this.writeLine(writer, "");

	// A null list writes just the serialVersionUID line.
	this.writeFieldsDeclaration(writer, null);
	this.writeLine(writer, "");

	this.writeClassEnd(writer);

	writer.flush();
	writer.close();
    }

    private void writePackageAndImports(PrintWriter writer, String packageName,
	    List<String> toImport)
    {
	if (packageName != null)
	{
	    this.writeLine(writer, "package " + packageName + ";");
	    this.writeLine(writer, "");
	}

	// Sorts the list in place by fully qualified name, so imports come out in alphabetical order.
	Collections.sort(toImport);

	for (String string : toImport)
	{
	    this.writeLine(writer, "import " + string + ";");
	}
    }

    private void writeClassDeclaration(String className,
	    String superClassSimpleName, PrintWriter writer)
    {
	// For example "public class MainformInner extends JPanel implements EvoGeneratedUI".
	this.writeLine(writer, "public class " + className + " extends "
		+ superClassSimpleName + " implements "
		+ EvoGeneratedUI.class.getSimpleName());

	this.openBlock(writer);
    }

    private void writeFieldsDeclaration(PrintWriter writer,
	    List<Component> components)
    {
	this.writeLine(writer, "private static final long serialVersionUID = 1L;");

	if (components != null)
	{
	    for (Component component : components)
	    {
		// Renames the live component to its field name; setupComponents and setupLayout later
		// print getName, so fields must be written before them.
		component.setName(this.fixNameForComponent(component.getName()));

		String className = component.getClass().getSimpleName();

		if (component instanceof JPanel)
		{
		    // A panel's field type is its generated outer class, whose name fixNameForClass also
		    // derives from this name, so "mainform" maps to "Mainform" in both places.
		    className = this.fixNameForClass(component.getName());
		}

		this.writeLine(writer, "private " + className + " "
			+ component.getName() + ";");
	    }
	}
    }

    private void writeConstructorDeclaration(String className,
	    PrintWriter writer)
    {
	this.writeLine(writer, "public " + className + "()");
	this.openBlock(writer);

	String name = className;
	// "MainformInner" sets the name "Mainform", so the generated panel keeps the name without the
	// suffix.
	if (name != null && name.endsWith("Inner"))
	{
	    name = name.substring(0, name.lastIndexOf("Inner"));
	}
	this.writeLine(writer, "this.setName(\"" + name + "\");");

	// Generated components must exist before setupLayout adds them, hence this order.
	this.writeLine(writer, "setupComponents();");
	this.writeLine(writer, "setupLayout();");

	this.closeBlock(writer);
    }

    private void writeSetupComponentsDeclaration(PrintWriter writer,
	    List<Component> components) throws Exception
    {
	this.writeLine(writer, "private void setupComponents()");
	this.openBlock(writer);

	for (Component component : components)
	{
	    String className = component.getClass().getSimpleName();

	    if (component instanceof JPanel)
	    {
		className = this.fixNameForClass(component.getName());
	    }

	    this.writeLine(writer, component.getName() + " = new " + className
		    + "();");

	    if (component instanceof JScrollPane)
	    {
		if (((JScrollPane) component).getViewport() != null
			&& ((JScrollPane) component).getViewport().getView() != null)
		{
		    this.writeLine(
			    writer,
			    component.getName()
				    + ".setViewportView( "
				    + ((JScrollPane) component).getViewport()
					    .getView().getName() + " );");
		}

	    }
	    else if (component instanceof JTabbedPane)
	    {
		JTabbedPane tabs = (JTabbedPane) component;

		for (int i = 0; i < tabs.getTabCount(); i++)
		{
		    Component tab = tabs.getComponentAt(i);

		    if (tab != null)
		    {
			this.writeLine(writer, tabs.getName()
				+ ".addTab( " + this.getInlinedValue(tabs.getTitleAt(i))
				+ ", " + tab.getName() + " );");
		    }

		}
	    }

	    // Each property is read through its public "get" method; getMethod throws when none
	    // exists, which stops the file.
	    for (String property : ComponentFactory
		    .getInstance().getCapitalizedPropertyNames(component
			    .getClass()))
	    {
		Method getter = component.getClass().getMethod(
			"get" + property);

		Object objValue = getter.invoke(component);

		// A name copied from a generated inner class has its "Inner" suffix removed, as in the
		// constructor.
		if ("name".equalsIgnoreCase(property) && objValue != null
			&& objValue.toString().endsWith("Inner"))
		{
		    objValue = objValue.toString().substring(0,
			    objValue.toString().lastIndexOf("Inner"));
		}

		String value = this.getInlinedValue(objValue);

		// Unsupported types and nulls give null; for primitive getters the setter is skipped, but
		// for object getters the literal null is written as the argument.
		if (value == null)
		{
		    if (getter.getReturnType().isPrimitive())
		    {
			continue;
		    }
		}

		this.writeLine(writer, component.getName() + ".set" + property
			+ "( " + value + " );");
	    }
	}

	this.closeBlock(writer);
    }

    /**
     * Turns a value into a Java source expression: Short 7 gives "(short) 7", Long 3 gives "3l",
     * Float 1.5 gives "1.5f"; other types, such as Character, give null.
     */
    private String getInlinedValue(Object value)
    {
	String result = null;

	if (value != null)
	{
	    if (value instanceof Short)
	    {
		result = "(short) " + value.toString();
	    }
	    else if (value instanceof Integer || value instanceof Boolean)
	    {
		result = value.toString();
	    }
	    else if (value instanceof Float)
	    {
		result = value.toString() + "f";
	    }
	    else if (value instanceof Long)
	    {
		result = value.toString() + "l";
	    }
	    else if (value instanceof Double)
	    {
		result = value.toString() + "d";
	    }
	    else if (value instanceof String)
	    {
		// Backslashes, quotes and line breaks are escaped so the literal compiles.
		result = "\"" + value.toString().replace("\\", "\\\\")
			.replace("\"", "\\\"").replace("\n", "\\n")
			.replace("\r", "\\r") + "\"";
	    }
	    else if (value instanceof Dimension)
	    {
		result = "new java.awt.Dimension( "
			+ ((Dimension) value).width + ", "
			+ ((Dimension) value).height + " )";
	    }
	    else if (value instanceof Point)
	    {
		result = "new java.awt.Point( " + ((Point) value).x + ", "
			+ ((Point) value).y + " )";
	    }
	    else if (value instanceof Border)
	    {
		// The factory method name is completed by the branch below, or the whole result is
		// dropped.
		result = "javax.swing.BorderFactory.create";

		if (value instanceof EmptyBorder)
		{
		    EmptyBorder border = (EmptyBorder) value;

		    result += "EmptyBorder(" + border.getBorderInsets().top
			    + ", " + border.getBorderInsets().left + ", "
			    + border.getBorderInsets().bottom + ", "
			    + border.getBorderInsets().right + ")";
		}
		else if (value instanceof TitledBorder)
		{
		    TitledBorder border = (TitledBorder) value;

		    result += "TitledBorder( " + this.getInlinedValue(border.getTitle())
			    + " )";
		}
		else if (value instanceof EtchedBorder)
		{
		    result += "EtchedBorder()";
		}
		else
		{
		    // Other border types cannot be expressed, so null is returned.
		    result = null;
		}
	    }
	}

	return result;
    }

    private void writeSetupLayoutDeclaration(Container from,
	    PrintWriter writer, Container panel)
    {
	this.writeLine(writer, "private void setupLayout()");
	this.openBlock(writer);

	// With no layout constraints the arguments are empty, giving for example "this.setLayout( new
	// BorderLayout() );".
	this.writeLine(writer, "this.setLayout( new "
		+ panel.getLayout().getClass().getSimpleName() + "("
		+ this.getConstructorArgumentsString(from.getLayout())
		+ ") );");

	// Only direct children are added, so scroll views and tab contents are placed inside their
	// containers by setupComponents instead.
	for (Component component : panel.getComponents())
	{
	    this.writeLine(writer, "this.add( " + component.getName()
		    + this.getConstraintsAddString(from.getLayout(), component)
		    + " );");
	}

	this.closeBlock(writer);
    }

    private String getConstructorArgumentsString(LayoutManager layoutManager)
    {
	String result = null;

	Object[] constraints = LayoutFactory.getInstance()
		.getConstraintsForLayout(layoutManager);

	if (constraints != null)
	{
	    result = JavaCodeConstraintFactory.getInstance()
		    .toConstructorDeclaration(layoutManager.getClass(),
			    constraints);
	}

	// An empty string writes a constructor call with no arguments.
	return result == null ? "" : result;
    }

    private String getConstraintsAddString(LayoutManager layoutManager,
	    Component component)
    {
	String result = null;

	Object constraint = LayoutFactory.getInstance()
		.getConstraintsForObjectInLayout(layoutManager, component);

	if (constraint != null)
	{
	    result = JavaCodeConstraintFactory.getInstance()
		    .toAddDeclaration(layoutManager.getClass(), constraint);
	}

	// The leading comma makes the constraint the second argument of add, as in "this.add(
	// okButton, ... )".
	return result == null ? "" : ", " + result;
    }

    private void writeClassEnd(PrintWriter writer)
    {
	this.closeBlock(writer);
    }

    private void writeLine(PrintWriter writer, String what)
    {
	// Lines always end with "\n", whatever the platform.
	writer.append(this.indentation + what + "\n");
    }

    private void openBlock(PrintWriter writer)
    {
	writer.append(this.indentation + "{\n");
	this.indentation += "\t";
    }

    private void closeBlock(PrintWriter writer)
    {
	// Guards against removing a tab that is not there, so indentation never goes below empty.
	if (!this.indentation.isEmpty())
	{
	    this.indentation = this.indentation.substring(1);
	}

	writer.append(this.indentation + "}\n");

    }

}
