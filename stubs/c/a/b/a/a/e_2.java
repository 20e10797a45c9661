/*
 * Stand-in for the ads SDK's ad request and its builder (d() builds).
 */
package c.a.b.a.a;

public class e_2
{
	public static class a_2
	{
		public e_2 d()
		{
			return new e_2();
		}
	}
}
