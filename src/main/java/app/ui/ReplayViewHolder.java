/*
 * Holds a row of the options list and, on tap, acts on the ReplayUsers screen reached through the
 * BillingListener in the adapter's cache field. Taps are debounced at 500 ms and then dispatched
 * by row index. Row 1 shows a dialog when nothing is purchased, row 4 starts a billing flow or
 * requests product details, and other rows do nothing. Either row shows the screen's error dialog
 * instead when its computed count is zero.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.bridezo.android.R;
import com.bridezo.android.ReplayUsers;

public final class ReplayViewHolder extends recycler.BaseViewHolder implements View.OnClickListener
{
	public final OptionsAdapter adapter;
	public final TextView titleView;
	public final View iconView;
	public final View badgeView;

	public ReplayViewHolder(final OptionsAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;
		this.titleView = view.findViewById(R.id.text1);
		this.iconView = view.findViewById(R.id.row);
		this.badgeView = view.findViewById(R.id.black);
		view.setOnClickListener(this);
	}

	@Override
	public void onClick(View view)
	{
		BillingListener listener = (BillingListener) this.adapter.cache;
		if (listener != null)
		{
			int index = this.c();
			long currentTime = SystemClock.elapsedRealtime();
			ReplayUsers screen = listener.replayUsers;
			// Ignore clicks that follow the previous one within 500 ms
			if (currentTime - screen.lastClickTime >= 500L)
			{
				// The timestamp moves only on accepted taps. Taps at 0, 300 and 600 ms run the
				// first and third, since 600 - 0 is at least 500.
				screen.lastClickTime = SystemClock.elapsedRealtime();
				if (index == 1)
				{
					if (!screen.purchased)
					{
						// The larger of the local and remote counts serves both as the zero check
						// and as the number formatted into the message, so counts 0 and 3 show 3.
						// A purchased screen skips all of this.
						int limit = Math.max(screen.dislikeCount, screen.remoteDislikeCount);
						if (limit == 0)
						{
							ReplayUsers.showErrorDialog(screen);
							return;
						}

						A6.n_2 builder = new A6.n_2(screen);
						builder.o(R.string.hud_time);
						String message = screen.getString(R.string.min_version, Math.max(screen.dislikeCount, screen.remoteDislikeCount));
						((h.b_2) builder.c).f = message;
						builder.l(R.string.ads, new DialogActionListener(listener, 12));
						builder.k(screen.getString(R.string.bGetLove));
						builder.c().show();
					}
				}
				else if (index == 4)
				{
					// For example, replayableCount 0, remoteLikeCount 10 and remoteMatchCount 10 give 0, so
					// the error dialog is shown.
					int limit = Math.max(screen.replayableCount, screen.remoteLikeCount - screen.remoteMatchCount);
					if (limit == 0)
					{
						ReplayUsers.showErrorDialog(screen);
						return;
					}

					// The flow starts only when canPurchase is set and productDetails is loaded.
					boolean flag = screen.canPurchase;
					AppHelper helper = screen.helper;
					if (flag)
					{
						L0.s_2 callback = screen.productDetails;
						if (callback != null)
						{
							// Cleared first. While productDetails stays set, later taps neither
							// restart the flow nor reload product details.
							screen.canPurchase = false;
							// Build the purchase parameters for the pending product and start the flow
							Object[] products = new Object[1];
							A3.p_2 productParams = new A3.p_2(25, false);
							productParams.C(callback);
							products[0] = productParams.f();
							X3.j ignored = X3.n_2.b;
							r1.g_2.h(1, products);
							X3.E_2 productList = X3.n_2.n(1, products);
							L0.g_2 paramsBuilder = L0.i.a();
							paramsBuilder.b(productList);
							L0.i params1 = paramsBuilder.a();
							screen.billingClient.f(screen, params1);
							return;
						}
					}

					// Reached when the flow did not start. Details are requested only when
					// missing, so with canPurchase false and details loaded, the tap does nothing.
					if (screen.productDetails == null)
					{
						ReplayUsers activity = screen.activity;
						AppHelper.loadProductDetails(activity, screen);
					}
				}
			}
		}
	}
}
