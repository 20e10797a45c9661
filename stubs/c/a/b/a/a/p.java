/*
 * Stand-in for the ads SDK's request configuration (the test devices) and its builder.
 */
package c.a.b.a.a;

import java.util.List;

public class p
{
	public final List<String> testDevices;

	public p(List<String> testDevices)
	{
		this.testDevices = testDevices;
	}

	public static class a_2
	{
		public List<String> testDevices;

		public a_2 b(List<String> testDevices)
		{
			this.testDevices = testDevices;
			return this;
		}

		public p a()
		{
			return new p(testDevices);
		}
	}
}
