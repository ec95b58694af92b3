/*
 * Plain stand-in for the payment provider behind Payment_Gateway (the billing service is not
 * rebuilt here). It takes an order id and answers whether the student paid it: always unpaid,
 * unless a test calls PaymentProvider.answerPaidForTesting(true) first. It tells no one else,
 * so a paid answer records nothing on the backend.
 */
package com.drameno.payment;

public final class PaymentProvider {
    private static boolean paid;

    private PaymentProvider() {
    }

    /** For tests only: the answer pay() gives from now on. */
    public static void answerPaidForTesting(boolean value) {
        paid = value;
    }

    /** Hands the order to the provider; true if it was paid. */
    public static boolean pay(String orderId) {
        return paid;
    }
}
