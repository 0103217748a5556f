/*
 * Tests buying goods through the store and consuming them after certification. buy registers two
 * skus and then requests one of them.
 */
package com.ixvelor.moving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.billing.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	/**
	 * The paid answer is static, so it is reset after each test to keep it from reaching the next
	 * test.
	 */
	@After
	public void answerUnpaid() {
		Store.answerPaid(false);
	}

	static MainActivity buy(String sku) {
		MainActivity activity = LaunchTest.launch();
		// Registers the skus as a JSON array of names.
		activity.internalCreateBilling("[\"coins_100\",\"no_ads\"]");
		activity.internalBilling(sku);
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void theStoreIsAskedForGoodsOnlyAndAnswersUnpaid() {
		MainActivity activity = buy("no_ads");
		activity.internalBilling("gems");
		ShadowLooper.idleMainLooper();

		// gems is not registered, so no request reaches the store. An unpaid answer leaves slot 0
		// empty.
		assertEquals(Arrays.asList("buy no_ads: unpaid"), LaunchTest.logs("Billing"));
		assertNull(activity.purchases[0]);
	}

	@Test
	public void aPaidPurchaseIsCertifiedThenConsumedOnce() {
		Store.answerPaid(true);
		MainActivity activity = buy("coins_100");
		assertEquals("coins_100", activity.purchases[0].getSku());

		// The second certify finds slot 0 already cleared, so it triggers only one consume.
		activity.OnCertifySuccess("coins_100");
		activity.OnCertifySuccess("coins_100");

		assertNull(activity.purchases[0]);
		assertEquals(Arrays.asList("buy coins_100: paid", "consume coins_100"), LaunchTest.logs("Billing"));
		assertTrue(LaunchTest.logs("LogUtils").contains("consumed coins_100"));
	}
}
