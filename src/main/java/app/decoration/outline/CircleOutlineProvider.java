/*
 * Gives a view a circular outline of a fixed diameter, anchored at the view's top-left corner, for
 * outline rendering from API 21.
 */
package app.decoration.outline;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

@TargetApi(21)
public class CircleOutlineProvider extends ViewOutlineProvider
{
	public final int diameter;

	public CircleOutlineProvider(int diameter)
	{
		// Only negative values are rejected; zero is accepted.
		if (diameter < 0)
		{
			throw new IllegalArgumentException(
					"size needs to be > 0. Actually was " + diameter);
		}

		this.diameter = diameter;
	}

	@Override public final void getOutline(View view, Outline outline)
	{
		// The oval spans 0 to diameter on both axes whatever the view's own size is.
		outline.setOval(0, 0, diameter, diameter);
	}
}
