/*
 * Converts amounts between decimal yuan strings and long cent values and renders cents as plain or
 * HTML font text. Every formatter first divides cents by 100 through toPriceDouble. It then
 * applies either the fixed two-decimal pattern in getPrecent or the trailing-zero-dropping pattern
 * in getPrecentInteger. Two HTML methods read their label or fallback text from application string
 * resources.
 */
package com.quanofen.main.util;

import com.quanofen.lib.application.GridyApplication;
import com.quanofen.main.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额工具
 * 
 *
 */
public class PriceUtil {
	
	/**
	 * Parses a yuan string into absolute cents, for example "12.345" gives 1234.5, and longValue
	 * truncates it to 1234; "-3.5" gives 350. A null or unparsable string is caught and yields 0.
	 */
	public static long formPrice(String price){
		
		long retProce = 0;
		try {
			BigDecimal decimal = new BigDecimal(price);
			retProce =  Math.abs(decimal.multiply(new BigDecimal(100)).longValue());
		} catch (Exception e) {
		}
		return retProce;
	}

	/**
	 * 格式2.00
	 * @param price long 运算单位的价格 
	 */
	public static String format(long price)
	{
		// For example 1234 cents becomes 12.34, and 5 cents becomes "0.05".
		return getPrecent(toPriceDouble(price));
	}
	/**
	 * 格式2
	 * @param price long 运算单位的价格 
	 */
	public static String formatPriceInteger(long price)
	{
		return getPrecentInteger(toPriceDouble(price));
	}
	/**
	 * 格式 ￥2.00
	 * @param price long 运算单位的价格 
	 */
	public static String formatRMB(long price)
	{
		return "￥"+getPrecent(toPriceDouble(price));
	}
	
	/**
	 * 格式 ￥2
	 * @param price long 运算单位的价格 
	 */
	public static String formatRMBInteger(long price)
	{
		return "￥"+getPrecentInteger(toPriceDouble(price));
	}
	
	/**
	 * 获取标示的RMB价格.
	 */
	public static String getMarkRMBHtml(long price, String color)
	{
		// The sign of price picks the prefix and Math.abs supplies the magnitude, so -250 gives "-
		// ￥2.50", 250 gives "+ ￥2.50", and 0 gives no sign.
		if(price==0)
		{
			return "<font color='" + color + "'> ￥"+getPrecent(toPriceDouble(Math.abs(price)))+"</font>";
		}
		else if(price>0)
		{
			return "<font color='" + color + "'>+ ￥"+getPrecent(toPriceDouble(Math.abs(price)))+"</font>";
		}
		else
		{
			return "<font color='" + color + "'>- ￥"+getPrecent(toPriceDouble(Math.abs(price)))+"</font>";
		}
	}

	/**
	 * 保留精度.
	 */
	public static String getPrecent(double price){
		// Always two decimals, so 12.3 gives "12.30". DecimalFormat rounds half-even by default.
		DecimalFormat format=new DecimalFormat("0.00");
		return format.format(price);
	}
	/**
	 * 保留精度.
	 */
	public static String getPrecentInteger(double price){
		// Drops trailing zeros: 2.00 gives "2" and 12.30 gives "12.3".
		DecimalFormat format=new DecimalFormat("0.##");
		return format.format(price);
	}
	/**
	 * 保留精度.
	 */
	public static String getPrice(double price){
		return "￥"+getPrecent(price);
	}

	/**
	 * 将分单位的转成红色￥格式
	 * @param longPrice
	 * @return
	 */
	public static String toActivityPriceRedHtml(long longPrice){
		// Zero or negative amounts show the not-priced resource text in a different color instead
		// of a number.
		if(longPrice>0){
			return "<font color='#FF0000'> ￥"+getPrecent(toPriceDouble(longPrice))+"</font>";
		}else{
			return "<font color='#88d7fa'>"+GridyApplication.getAppContext().getString(R.string.activity_not_price)+"</font>";
		}

	}

    /**
     * 将分单位的金额转换成double类型
     */
    public static double toPriceDouble(long price){
        // Division by 100 is exact in BigDecimal because 100 has only factors 2 and 5, so no
        // rounding mode is needed; 1234 gives 12.34.
        return new BigDecimal(price).divide(new BigDecimal(100)).doubleValue();
    }

    /**
     * 将分单位的转换成￥格式
     * @param price 运算单位的价格
     */
	public static String toPriceHtml(long price)
	{
		return "<font> ￥"+getPrecent(toPriceDouble(price))+"</font>";
	}
	/**
	 * 将分单位的转成红色￥格式
	 * @param price 运算单位的价格
	 */
	public static String toPriceRedHtml(long price)
	{
		return "<font color='#FF0000'> ￥"+getPrecent(toPriceDouble(price))+"</font>";
	}

    /**
     * 将分单位的转换成精度是2的String类型
     */
    public static String toPriceString(long price){
        return getPrecent(toPriceDouble(price));
    }
}
