package com.company.lepay.util;

import java.math.BigDecimal;

/**
 * 提供精确的小数运算
 */

public class DecimalUtils {
    
    /**
     * 提供精确的加法运算
     */
    public static double add(double value1, double value2) {
        // BigDecimal.valueOf takes the double's shortest decimal form, so 0.1 stays 0.1 and
        // 0.1 + 0.2 gives 0.3 (new BigDecimal(double) would keep the binary value 0.1000...055).
        BigDecimal bigDecimal1 = BigDecimal.valueOf(value1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(value2);
        return bigDecimal1.add(bigDecimal2).doubleValue();
    }
    
    /**
     * 提供精确的减法运算
     */
    public static double subtract(double value1, double value2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(value1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(value2);
        return bigDecimal1.subtract(bigDecimal2).doubleValue();
    }
    
    /**
     * 提供精确的乘法运算
     */
    public static double multiply(double value1, double value2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(value1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(value2);
        return bigDecimal1.multiply(bigDecimal2).doubleValue();
    }
    
    /**
     * 提供精确的除法运算 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param value1 被除数
     * @param value2 除数
     * @param scale  表示需要精确到小数点以后几位。
     * @return 两个参数的商
     * @throws IllegalAccessException scale小于0时
     */
    public static double divide(double value1, double value2, int scale) throws IllegalAccessException {
        // A negative scale is rejected before dividing. A zero divisor makes BigDecimal.divide
        // throw ArithmeticException.
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        
        BigDecimal bigDecimal1 = BigDecimal.valueOf(value1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(value2);
        // Rounds half up at the given scale, e.g. 10 / 3 with scale 2 gives 3.33.
        return bigDecimal1.divide(bigDecimal2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
