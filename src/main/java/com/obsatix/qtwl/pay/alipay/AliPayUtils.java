/*
 * Alipay utility class with no fields or methods.
 */
package com.obsatix.qtwl.pay.alipay;

public class AliPayUtils {
}
