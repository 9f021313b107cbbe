package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the carrier billing SDK, which cannot be had here. It holds only the members the
 * game calls. No payment service stands behind it: doBilling answers "failed" (2) unless a
 * test's own call to setPaidForTest has asked for success; exit confirms without asking.
 */
public class GameInterface {
	private static boolean paid;

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	/** For tests only. */
	public static void setPaidForTest(boolean paidForTest) {
		paid = paidForTest;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static void exit(Context context, GameExitCallback callback) {
		callback.onConfirmExit();
	}

	public static void viewMoreGames(Context context) {
	}

	public static void doBilling(Context context, boolean repeated, boolean useSms, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(paid ? 1 : 2, billingIndex, null);
	}
}
