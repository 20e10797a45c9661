/*
 * Stand-in for the ads SDK's interstitial ad (the SDK is not served here and is not rebuilt).
 * Loading marks the ad loaded and tells the listener afterwards on the main looper; showing it is
 * only recorded in shown.
 */
package c.a.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class j
{
	public String adUnitId;
	public c_2 listener;
	public boolean loaded;
	public boolean shown;

	public j(Context context)
	{
	}

	public void f(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void c(e_2 request)
	{
		// Always succeeds on the next main-looper turn; a real load can fail.
		new Handler(Looper.getMainLooper()).post(() ->
		{
			loaded = true;
			if(listener != null)
			{
				listener.S();
			}
		});
	}

	public void d(c_2 listener)
	{
		this.listener = listener;
	}

	public boolean b()
	{
		return loaded;
	}

	public void i()
	{
		shown = true;
	}
}
