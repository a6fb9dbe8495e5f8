// Stand-in for the app store's billing, which can't be had here: every purchase answers unpaid,
// unless a test's own call has set it paid.
package com.solvira.mirroring.billing;

public final class StoreBilling {

    private static boolean paid = false;

    private StoreBilling() {
    }

    /**
     * Asks the store to buy the product; true only when it was paid.
     */
    public static boolean purchase(String productId) {
        return paid;
    }

    /**
     * For tests only: makes the next purchases answer paid or unpaid.
     */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
