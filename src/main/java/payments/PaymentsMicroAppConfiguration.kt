package payments

/** The payments micro-app configuration document, held as it came. */
class PaymentsMicroAppConfiguration
