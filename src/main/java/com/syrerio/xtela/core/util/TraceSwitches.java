package com.syrerio.xtela.core.util;

/**
 * Base of a component's set of trace switches.
 */
public class TraceSwitches
{
}
