package bidLibrary.sqlite.SqliteError.tw;

// The local path's error texts for region "tw", read by errors.ErrorMessages: one public field per code.
public class errorMessage {
    public static class account {
        public static final String EUR0000 = "請求資料為空。";
        public static final String EUR0001 = "請輸入帳號。";
        public static final String EUR0002 = "請輸入密碼。";
    }

    public static class system {
        public static final String ESY0000 = "找不到此 API 請求。";
    }
}
