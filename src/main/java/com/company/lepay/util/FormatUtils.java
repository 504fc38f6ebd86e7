/*
 * Gathers stateless helpers that format dates, relative times, counts, numbers and currency, check
 * phone numbers, codes, usernames and passwords, and hand out ids from a counter shared by the
 * whole process. Each date method builds its own SimpleDateFormat, which uses the device's default
 * time zone and locale. The number helpers return "-.-" when the input does not parse, and
 * formatTenThousand returns such input unchanged.
 */
package com.company.lepay.util;

import android.text.TextUtils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class FormatUtils {
  
  public static long parseDateTime(String datetime) {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = null;
    try {
      date = format.parse(datetime);
    } catch (ParseException e) {
      e.printStackTrace();
      // Text that does not match yyyy-MM-dd HH:mm:ss gives 0 instead of an exception.
      return 0;
    }
    return date.getTime();
  }
  
  public static String formatDateTime(long timeInMillis) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date date = new Date(timeInMillis);
    return formatter.format(date);
  }
  
  public static String formatMonth(long timeInMillis) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
    Date date = new Date(timeInMillis);
    return formatter.format(date);
  }
  
  public static String formatDate(long timeInMillis) {
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    Date date = new Date(timeInMillis);
    return formatter.format(date);
  }
  
  public static String formatTime(long timeInMillis) {
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
    Date date = new Date(timeInMillis);
    return formatter.format(date);
  }
  
  public static String formatUnixTime(long unixTime) throws ParseException {
    Date date = new Date();
    // unixTime is in seconds, so it is scaled to milliseconds before Date uses it.
    date.setTime(unixTime * 1000);
    return formatRelativeTime(date);
  }
  
  public static String formatRelativeTime(Date date) {
    long time = System.currentTimeMillis() - date.getTime();
    // Thresholds use 31-day months and 372-day years, and every unit is floored: 40 days gives
    // "1个月前" and 10 days gives "1周前". Differences of 60 seconds or less give "刚刚", and so does a
    // date in the future, whose difference is negative.
    if (time > 1000L * 60 * 60 * 24 * 31 * 12) {
      return (time / (1000L * 60 * 60 * 24 * 31 * 12)) + "年前";
    } else if (time > 1000L * 60 * 60 * 24 * 31) {
      return (time / (1000L * 60 * 60 * 24 * 31)) + "个月前";
    } else if (time > 1000L * 60 * 60 * 24 * 7) {
      return (time / (1000L * 60 * 60 * 24 * 7)) + "周前";
    } else if (time > 1000L * 60 * 60 * 24) {
      return (time / (1000L * 60 * 60 * 24)) + "天前";
    } else if (time > 1000L * 60 * 60) {
      return (time / (1000L * 60 * 60)) + "小时前";
    } else if (time > 1000L * 60) {
      return (time / (1000L * 60)) + "分钟前";
    } else {
      return "刚刚";
    }
  }
  
  public static boolean isPhoneNumber(String content) {
    // matches() needs the whole string to fit: 11 digits, a leading 1, then a second digit of 3,
    // 4, 5, 7 or 8.
    return !TextUtils.isEmpty(content) && content.matches("[1][34578]\\d{9}");
  }
  
  public static String maskPhone(String phoneNumber) {
    if (isPhoneNumber(phoneNumber)) {
      // Shows the first three and last four of the 11 digits around four asterisks; anything that
      // fails isPhoneNumber gives "-".
      return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7, phoneNumber.length());
    } else {
      return "-";
    }
  }
  
  /**
   * 验证短信验证码:长度为6位
   */
  public static boolean isSmsCodeValid(String content) {
    return !TextUtils.isEmpty(content) && (content.length() == 6);
  }
  
  /**
   * 验证用户名:填写6-25位用户名，用户名可是数字和英文(区分大小写)
   */
  public static boolean isValidUsername(String content) {
    return !TextUtils.isEmpty(content) && content.matches("^[a-zA-Z0-9]{6,25}$");
  }
  
  /**
   * 验证密码:填写6-12位密码，密码可以为数字和英文(区分大小写)
   */
  public static boolean isValidPassword(String content) {
    // The lookaheads reject text made only of digits, only of letters, or only of other
    // characters, so 6 to 12 characters mixing at least two of these kinds pass: abc123 passes,
    // abcdef does not, and symbols count as a kind.
    return !TextUtils.isEmpty(content) && content.matches("^(?![\\d]+$)(?![a-zA-Z]+$)(?![^\\da-zA-Z]+$).{6,12}$");
  }
  
  public static boolean isPinValid(String content) {
    // Only the length is checked, not that the characters are digits.
    return !TextUtils.isEmpty(content) && content.length() == 6;
  }
  
  /**
   * 验证图形码:长度为6位
   */
  public static boolean isCaptchaValid(String content) {
    return !TextUtils.isEmpty(content) && content.length() == 6;
  }
  
  /**
   * Ids start at 1 and go up by one per call from any thread; past Integer.MAX_VALUE they wrap to
   * negative.
   */
  private static final AtomicInteger counter = new AtomicInteger(1);
  
  public static int nextId() {
    return counter.getAndIncrement();
  }
  
  public static boolean isNotEmpty(String text) {
    return !TextUtils.isEmpty(text);
  }
  
  public static String formatNumber(String number) {
    Double numberDouble = 0.00D;
    String str = "-.-";
    try {
      numberDouble = Double.parseDouble(number);
      // Locale.CHINA groups thousands with commas, and the digit limits force two decimals, so
      // "1234.5" gives "1,234.50"; null or non-numeric input lands in the catch and leaves "-.-".
      NumberFormat nf = NumberFormat.getNumberInstance(Locale.CHINA);
      nf.setMinimumFractionDigits(2);
      nf.setMaximumFractionDigits(2);
      nf.setMinimumIntegerDigits(1);
      str = nf.format(numberDouble);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }
  
  public static String formatCurrency(String number) {
    Double numberDouble = 0.00D;
    String str = "-.-";
    try {
      numberDouble = Double.parseDouble(number);
      // Same digit rules as formatNumber, with the locale's currency symbol added.
      NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.CHINA);
      nf.setMinimumFractionDigits(2);
      nf.setMaximumFractionDigits(2);
      nf.setMinimumIntegerDigits(1);
      str = nf.format(numberDouble);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return str;
  }
  
  public static String formatNumberDefault(String number) {
    return formatNumber(number);
  }
  
  public static String extractBaseUrl(String fullUrl) {
    String baseUrl = "";
    if (!TextUtils.isEmpty(fullUrl)) {
      int suffixPosition = fullUrl.indexOf("/index.php");
      // Only a match after position 0 counts; the text before the first "/index.php" is returned,
      // and no match or empty input gives an empty string.
      if (suffixPosition > 0) {
        baseUrl = fullUrl.substring(0, suffixPosition);
      }
    }
    return baseUrl;
  }
  
  public static String formatTenThousand(String number,Integer leftScala) {
    int num = 0;
    try {
      num = Integer.parseInt(number);
    } catch (Exception ex) {
      ex.printStackTrace();
      // Non-integer input, decimals included, comes back unchanged.
      return number;
    }
    String value = "";
    // Values below 10000, negatives included, print as they are; otherwise the value is divided by
    // 10000, so 12345 with leftScala 1 gives "1.2万" and with null gives "1.2345万".
    if (num < 10000) {
      value = num + "";
    } else {
      double newNumber = num / 10000.0;
      if(leftScala!=null){
        value = String.format("%." + leftScala + "f", newNumber) + "万";
      }else {
        value = newNumber + "万";
      }
    }
    return value;
  }
}
