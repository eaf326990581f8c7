/*
 * Bridges window-inset and menu-presenter events to a CompatDelegate. For insets, the delegate can
 * change the top inset through its status guard. When the top changes, the insets are rebuilt with
 * a builder chosen by SDK level, and then the view applies them itself. Menu events are forwarded
 * to the delegate or to the window callback.
 */
package app.compat;

import core.InsetsBuilder;
import core.InsetsBuilder29;
import core.InsetsBuilder30;
import core.InsetsBuilderLegacy;
import core.InsetsListener;
import core.ViewHelper;
import core.ViewInsets;
import core.WindowInsetsWrapper;
import graphics.InsetValues;
import menu.MenuModel;
import menu.MenuPresenterCallback;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class DecorCallback implements InsetsListener, MenuPresenterCallback
	{
		public final CompatDelegate delegate;

		public DecorCallback(CompatDelegate loader)
		{
			delegate = loader;
		}

		@Override
		public final void onCloseMenu(MenuModel menu, boolean closeAll)
		{
			delegate.checkCloseActionMenu(menu);
		}

		@Override
		public final WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper insets)
		{
			// Example: if the top is 63 and updateStatusGuard returns 0, the insets are rebuilt
			// with top 0, while left, right and bottom keep the values read here.
			int top = insets.getTop();
			int newTop = delegate.updateStatusGuard(insets, null);
			if (top != newTop)
			{
				int left = insets.getLeft();
				int right = insets.getRight();
				int bottom = insets.getBottom();
				int sdkInt = Build.VERSION.SDK_INT;
				InsetsBuilder builder;
				// The builder is picked by SDK level: 30 and above, then 29, then a legacy builder
				// for anything older.
				if (sdkInt >= 30)
				{
					builder = new InsetsBuilder30(insets);
				}
				else if (sdkInt >= 29)
				{
					builder = new InsetsBuilder29(insets);
				}
				else
				{
					builder = new InsetsBuilderLegacy(insets);
				}
				builder.setSystemWindowInsets(InsetValues.of(left, newTop, right, bottom));
				insets = builder.build();
			}
			WeakHashMap animators = ViewHelper.animators;
			WindowInsets platformInsets = insets.toWindowInsets();
			// Lets the view's own inset handling run. The wrapper is replaced only when that
			// handling returns different insets; otherwise the insets, possibly rebuilt above, are
			// returned.
			if (platformInsets != null)
			{
				WindowInsets dispatched = ViewInsets.onApplyWindowInsets(view, platformInsets);
				if (!dispatched.equals(platformInsets))
				{
					insets = WindowInsetsWrapper.wrap(view, dispatched);
				}
			}
			return insets;
		}

		@Override
		public final boolean onOpenSubMenu(MenuModel menu)
		{
			// The callback may be null. True is returned either way.
			Window.Callback callback = delegate.window.getCallback();
			if (callback != null)
			{
				callback.onMenuOpened(108, menu);
			}
			return true;
		}
	}
