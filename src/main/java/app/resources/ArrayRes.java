/*
 * Holds a constant integer identifier for an array resource.
 */
package app.resources;

public final class ArrayRes
{
	public final static int devices_test_array = 0x7f030002;
}
