package com.renratra.module.updater;

/**
 * Stand-in for the maker's framework (not available): an install or uninstall step of a module.
 * LEAF declares none and only names the type.
 */
public abstract class AbstractUpdate {
}
