/*
 * Runs deferred UI work for a CompatDelegate. Kind 0 flushes pending panel-menu invalidations; any
 * other kind shows the action-mode popup, with a fade-in when the sub-decor is ready.
 */
package app.compat;

import core.ViewAnimator;
import core.ViewHelper;

import android.view.View;

public final class PanelShowRunnable implements Runnable
	{
		public final int kind;
		public final CompatDelegate delegate;

		public PanelShowRunnable(CompatDelegate delegate, int kind)
		{
			this.kind = kind;
			this.delegate = delegate;
		}

		@Override
		public final void run()
		{
			int i = 1;
			switch (this.kind)
			{
				case 0:
					CompatDelegate menuDelegate = delegate;
					// Each bit set in invalidatePanelFeatures maps to one feature to invalidate.
					// Clearing the posted flag and the bits afterwards resets the pending state
					// for the next invalidation.
					if ((1 & menuDelegate.invalidatePanelFeatures) != 0)
					{
						menuDelegate.doInvalidatePanelMenu(0);
					}
					if ((menuDelegate.invalidatePanelFeatures & 0x1000) != 0)
					{
						menuDelegate.doInvalidatePanelMenu(108);
					}
					menuDelegate.invalidatePanelPosted = false;
					menuDelegate.invalidatePanelFeatures = 0;
					break;
				default:
					View view = delegate.actionModeView;
					delegate.actionModePopup.showAtLocation(view, 55, 0, 0);
					// Any running fade is cancelled before a new one may start.
					ViewAnimator anim = delegate.fadeAnimator;
					if (anim != null)
					{
						anim.cancel();
					}
					CompatDelegate popupDelegate = delegate;
					// i acts as a flag: the fade runs only when the sub-decor is installed and
					// laid out. Otherwise the view is made fully opaque and shown at once.
					if (!popupDelegate.subDecorInstalled || ((view = popupDelegate.subDecor) == null || !view.isLaidOut()))
					{
						i = 0;
					}
					if (i != 0)
					{
						popupDelegate.actionModeView.setAlpha(0.0f);
						ViewAnimator fadeIn = ViewHelper.animate(delegate.actionModeView);
						fadeIn.alpha(1.0f);
						delegate.fadeAnimator = fadeIn;
						fadeIn.setListener(new AnimationEndListener(0, this));
					}
					else
					{
						popupDelegate.actionModeView.setAlpha(1.0f);
						delegate.actionModeView.setVisibility(0);
					}
			}
		}
	}
