/*
 * Turns a numeric id into a localized error title, error message or status text by picking a table
 * for the stored locale and bounds-checking the index.
 */
package com.iflytek.cloud.messages;

import java.util.Locale;

public class StringResolver {
	
	/**
	 * Locale.US selects the English tables, Locale.TRADITIONAL_CHINESE selects Messages, and any
	 * other locale, including this default, selects ChineseStrings.
	 */
	private static Locale locale = Locale.CHINA;
	
	private StringResolver(){
		
	}
	
	/**
	 * 根据标号获取错误标题
	 * */
	public static String getErrorTitle(int id) {
		String [] errorTexts = ChineseStrings.errorTitles;

		if( locale.equals(Locale.US))
			errorTexts = EnglishStrings.errorTitles;
		else if( locale.equals( Locale.TRADITIONAL_CHINESE ))
			errorTexts = Messages.errorLabels;
		
		if( id<0 || id >= errorTexts.length )
			return "";
		
		return errorTexts[id];
	}
	
	/**
	 * 根据标号获取错误信息
	 * */
	public static String getErrorMessage(int id) {
		String[] erroTexts = ChineseStrings.errorMessages;
		if(locale.equals(Locale.US)){
			erroTexts = EnglishStrings.errorMessages;	
		}else if(locale.equals(Locale.TRADITIONAL_CHINESE)){
			erroTexts = Messages.errorTexts;
		}
		// Id 0 is rejected because codes start at 1. With the English table, id 0 or 71 falls back
		// to getErrorTitle(1), which is "Unexpected error".
		if(id <= 0|| id >= erroTexts.length)
			return getErrorTitle(1);
		return erroTexts[id];
	}
	
	/**
	 * 根据标号获取状态信息
	 * */
	public static String getStatusText(int id){
		String[] statusTextsT = ChineseStrings.statusTexts;
		if(locale.equals(Locale.US)){
			statusTextsT = EnglishStrings.statusTexts;
		}else if(locale.equals(Locale.TRADITIONAL_CHINESE))
			statusTextsT = Messages.statusTexts;
		if( id<0 || id >= statusTextsT.length )
			return "";
		
		return statusTextsT[id];
	}
}
