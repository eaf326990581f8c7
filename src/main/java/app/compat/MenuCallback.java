/*
 * Routes menu-presenter callbacks for panel menus back to the owning CompatDelegate. It closes the
 * panel that owns a closed menu and reports root-menu openings to the window callback.
 */
package app.compat;

import android.view.Window;

import menu.MenuModel;
import menu.MenuPresenterCallback;
import widget.MenuHostCallback;

public final class MenuCallback implements MenuHostCallback, MenuPresenterCallback
	{
		public final CompatDelegate delegate;

		public MenuCallback(CompatDelegate loader)
		{
			delegate = loader;
		}

		@Override
		public final void onCloseMenu(MenuModel menu, boolean close)
		{
			MenuModel rootMenu = menu.getRootMenu();
			PanelState closingPanel = null;
			// A submenu is resolved to its root, since panels are matched against root menus. The
			// scan takes the first panel whose menu matches, and a null panels array counts as no
			// panels.
			boolean subMenu = rootMenu != menu;
			if (subMenu)
			{
				menu = rootMenu;
			}
			CompatDelegate owner = delegate;
			PanelState[] panels = owner.panels;
			int length = 0;
			int panelCount = panels != null ? panels.length : 0;
			while (true)
			{
				if (length >= panelCount)
				{
					break;
				}
				PanelState panel = panels[length];
				if (panel != null && panel.menu == menu)
				{
					closingPanel = panel;
					break;
				}
				length++;
			}
			if (closingPanel != null)
			{
				// For a submenu, the panel is first reported closed with the root menu and then
				// closed fully, whatever the close flag says.
				if (subMenu)
				{
					owner.callOnPanelClosed(closingPanel.featureId, closingPanel, rootMenu);
					owner.closePanel(closingPanel, true);
				}
				else
				{
					owner.closePanel(closingPanel, close);
				}
			}
		}

		@Override
		public final boolean onOpenSubMenu(MenuModel menu)
		{
			// Only root menus are reported, and only when the delegate has an action bar, is not
			// destroyed and the window has a callback. True is returned in all cases.
			if (menu == menu.getRootMenu())
			{
				CompatDelegate owner = delegate;
				if (owner.hasActionBar)
				{
					Window.Callback callback = owner.window.getCallback();
					if (callback != null && !owner.destroyed)
					{
						callback.onMenuOpened(108, menu);
					}
				}
			}
			return true;
		}
	}
