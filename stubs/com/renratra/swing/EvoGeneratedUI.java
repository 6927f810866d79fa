package com.renratra.swing;

/**
 * Stand-in for the maker's framework (not available): marks the classes that a code generator
 * wrote.
 */
public interface EvoGeneratedUI {
}
