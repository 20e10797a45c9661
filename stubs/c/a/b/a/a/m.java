/*
 * Stand-in for the ads SDK's global settings: a(p) keeps the request configuration.
 */
package c.a.b.a.a;

public class m
{
	public static p configuration;

	public static void a(p configuration)
	{
		m.configuration = configuration;
	}
}
