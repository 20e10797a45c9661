/*
 * Stand-in for the ads SDK's ad listener: S() is called once the ad has loaded.
 */
package c.a.b.a.a;

public abstract class c_2
{
	public void S()
	{
	}
}
