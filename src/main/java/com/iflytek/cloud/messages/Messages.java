/*
 * Holds user-facing Traditional Chinese interface text in four public static string arrays. The
 * arrays carry no keys, so code can reach an entry only by its position, and inserting, removing
 * or reordering an entry shifts the meaning of every later index.
 */
package com.iflytek.cloud.messages;

/**
 * 提示信息文本。
 * 
 */
public class Messages {

	/**
	 * Help and button text: an HTML credit line, a bare help address, short button labels, then
	 * two numbered usage tip lists that match except that the first adds a fourth tip.
	 */
	public static String[] helpTexts = {"Powered by <a href=\"http://dev.speech.example/msc/help.html\">AcmeSpeech</a> ",
										"http://dev.speech.example/msc/help.html",
										"知道了", 
										"詳細", 
										"取消", 
									   "說完了", 
									    "設置", 
									    "更多", 
									    "重新說話", 
									    "重試", 
									    "錄音回放", 
									    "重新獲取結果",
					"1.請保持語速適中\n2.距離麥克風10釐米左右\n3.請在相對安靜環境下使用\n4.一次可以說幾句話哦",
					"1.請保持語速適中\n2.距離麥克風10釐米左右\n3.請在相對安靜環境下使用\n"  };
	

	
	/**
	 * Status lines for connecting, listening, fetching results or audio, and uploading, plus an
	 * error state, a help title and a synthesis title.
	 */
	public static String[]  statusTexts={
									"使用幫助",
									"正在連接服務器...", 
									"請說出內容",
									"正在獲取內容...", 
									"正在獲取音頻...", 
									"出錯", 
									"AcmeSpeech語音合成",
									"正在上傳數據"
										};
	
	/**
	 * Error descriptions grouped by area, as the inline comments mark: network and service faults,
	 * audio quality, evaluation, face detection, model and input data, then training groups; add
	 * new ones at the end to keep earlier positions stable.
	 */
	public static String[] errorTexts ={			
										 "",
										 "沒有檢查到網絡",
										 "獲取結果超時",
										 "網絡連接發生異常",
										 "未設置有效權限",
										 "無法解析的結果",
										 "無法連接服務，請檢查網絡",
										 "無效的參數",
										 "發生未知錯誤",
										 "啟動錄音失敗",
										 "沒有匹配的結果",
										 "您好像沒有說話哦",
										 "無法支持的編碼格式",
										 "無有效的文本信息",
										 "無法讀寫文件",
										 "播放音頻錯誤",
										 "內存不足",
										 "文本過長",
										 "用戶校驗失敗",
										 "網絡繁忙，請稍後",
										 "上傳數據格式不正確",
										 "未找到有效的語法文件",
										 "無法找到本地資源",
										 "無效的用戶名",
										 "密碼錯誤",
										 "未經授權的語音應用",
										 "系統未安裝瀏覽器，請安裝后再查看",
										 "引擎繁忙，請稍候",
										 "引擎初始化失敗",
										 "組件未安裝",
										 "本地引擎錯誤",
										 "腳本運行錯誤",
										 "無效的授權",
										 "您好像沒有傳圖片哦",
										 "您的圖片中未檢測到內容",
										 // 音频错误
										 "無語音或音量太小",
										 "信噪比低或有效語音過短",
										 // 评测错误
										 "非試卷數據",
										 "試卷內容有誤",
										 "錄音格式有誤",
										 "其他測評數據異常",
										 "試卷格式有誤",
										 "存在未登錄詞",
										 // 人脸错误
										 "未檢測到人臉 ",
										 "人臉向左偏 ",
										 "人臉向右偏 ",
										 "人臉順時針旋轉",
										 "人臉逆時針旋轉",
									     "圖片尺寸錯誤",
									     "圖片光照異常",
									     "人臉被遮擋",
									     // 模型错误
									     "非法模型數據",
									     // 传入参数不对
									     "輸入數據類型非法",
									     // 传入数据量不够
									     "輸入的數據不完整",
									     // 传入数据量过多
									     "輸入的數據過多",
									     // 内核返回错误
									     "內核異常",
									     // 传入rgn参数有误
									     "rgn超過最大支持次數9",
									     // 音频波形异常
									     "音頻波形發生截幅",
									     // 音频噪声大
									     "太多噪音",
									     // 音量太小
									     "聲音太小",
									     // 未检测到音频
									     "沒檢測到音頻",
									     // 音频时间太短
									     "音頻太短",
										 // 内容与音频不匹配
										 "音頻內容與給定文本不壹致",
										 // 音频时长
										 "音頻長度達不到自由說的要求",
										 // 模型数据异常
										 "模型數據不存在",
										 "模型數據正在生成",
										 "模型或記錄已存在",
										 // 训练语料错误
										 "指定的組不存在",
										 "空組",
										 "組內沒有該用戶",
										 "達到數量上限",
									   };
		
	/**
	 * Caption pair for error display: a label for the error code and a fallback text that repeats
	 * the unknown-error entry of errorTexts.
	 */
	public static String[]  errorLabels={"錯誤碼","發生未知錯誤"};
}
