/*
 * Holds the English text tables that StringResolver picks when its locale equals Locale.US;
 * callers reach each string only by its array index, so an entry's position matters as much as its
 * wording. The error message table is indexed directly by error code: slot 0 is an empty
 * placeholder and codes 1 through 70 map to their entries, e.g. code 11 gives "No speech
 * detected". The error title table has two slots, and slot 1, "Unexpected error", is what
 * StringResolver returns for an error code outside the message table.
 */
package com.iflytek.cloud.messages;

/**
 * The arrays are public, static and not final, so other code can read or replace their entries.
 * Inserting or removing an element shifts every later index. The status table's 8 entries and the
 * message table's 71 entries set the upper bounds that StringResolver checks ids against.
 */
public class EnglishStrings {
	//帮助窗口文本。
	public static String [] dialogTexts ={
		"Powered by <a href=\"http://dev.voicecloud.cn/msc/help.html\">iFLYTEK</a> ",
		"http://dev.voicecloud.cn/msc/help.html",
		"I know",
		"Details",
		"Cancel",
		"Done",
		"Settings",
		"More",
		"Restart",
		"Retry",
		"Replay",
		"Request result",
		"1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n4.Severel words can be once",
		"1.Please keep moderate speech\n2.Away from mic about 10 centimeters\n3.Please use it in a relative quiet environment\n",
	};
	//状态栏文本。
	public static String [] statusTexts ={ 	
		"Help",
		"Connecting server...",
		"Speak now",
		"Getting result...",
		"Getting audio...",
		"Error",
		"iFLYTEK TTS",
		"Uploading data",
		};
	
	//错误码描述。
	public static String [] errorMessages = {
		"", //错误码从1开始
		"Network failure",//1
		"Access result timeout",//2
		"Invalid network connection",//3
		"Permission denied",//4
		"Invalid result",//5
		"Connect to server failed",//6
		"Invalid parameter",//7
		"Unexpected error",//8
		"Recording failed",//9
		"No match",//10
		"No speech detected",//11
		"Coding error",//12
		"Invalid text",//13
		"Open file failed",//14
		"Audioplayer error",//15
		"Out of memory",//16
		"Text overflow",//17
		"Login check failed",//18
		"Network is busy",//19
		"Invalid data",//20
		"Invalid grammar",//21
		"Local resource failed",//22
		"invalid user",//23
		"invalid password",//24
		"Permission denied VoiceApp",//25
		"Browser not installed",//26
		"engine busy,please wait",//27
		"engine init fail",//28
		"engine not installed",//29
		"local engine error",//30
		"script error",//31
		"invalid authorization",//32
		"No picture detected",//33
		"Picture no content",//34
		"Silent or low volume",//35
		"Noisy or short audio",//36
		"Not paper data",//37
		"Wrong paper content",//38
		"Wrong audio format",//39
		"Other data exception",//40
		"Wrong paper format",//41
		"Exist unlisted word",//42
		"Face not detected",//43
		"Face inclined to left",//44
		"Face inclined to right",//45
		"Face clockwise rotated",//46
		"Face anti-clockwise rotated",//47
		"Wrong image size",//48
		"Abnormal illumination",//49
		"Face occultation",//50
		"Invalid model",//51
		"Illegal input type",//52
		"Incomplete input",//53
		"Too much input data",//54
		"Kernel exception",//55
		"Rgn exceeded 9",//56
		"Truncated sonic wave",//57
		"Too much noise",//58
		"Low volume",//59
		"Zero audio",//60
		"Short audio",//61
		"Mismatching audio",//62
		"No enough audio",//63
		"Model not found",//64
		"Model is creating",//65
		"Already existed",//66
		"Group not existed",//67
		"Group is empty",//68
		"User not in group",//69
		"Overflow",//70
	};
	
	//错误码标题。
	public static String [] errorTitles = {
		"Error code","Unexpected error"
	};
}
