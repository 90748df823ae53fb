/*
 * Checks a login request and returns the matching active user row under "record". login stops
 * early with codes EUR0000 to EUR0002 when the request is null or lacks account or password.
 * Otherwise it encrypts the password with AesCipher, queries the user table through SqliteHelper
 * by prefix id, account, ciphertext and switch Y, and passes the rows through stripPasswords.
 * extractRecord then picks out the record.
 */
package account;

import app.net.Constants;
import app.net.JsonFieldChecker;
import app.net.SqliteHelper;

import codec.AesCipher;

import org.a.a_2;
import org.a.d;

public class LoginService {

    //Utility method to avoid nulls
    private d extractRecord(a_2 result) {
        if(result != null && result.am("record") && !result.k("record")){
            if(result.o("record") instanceof d){
                return (d) result.o("record");
            }
        }

        return new d();
    }

    public a_2 login(a_2 clientRequest){
        if(clientRequest == null)
            return new a_2().s("errorCode" , "EUR0000");

        if(!JsonFieldChecker.hasStringField(clientRequest,"account"))
            return new a_2().s("errorCode" , "EUR0001");

        if(!JsonFieldChecker.hasStringField(clientRequest,"password"))
            return new a_2().s("errorCode" , "EUR0002");

        AesCipher cipher = new AesCipher("AES_KEY_16_BYTES", 128, "AES_IV__16_BYTES");
        // The where clause compares this ciphertext with the stored passwd, which matches because
        // AesCipher gives the same text for the same password.
        String encPassword = cipher.encryptString((String) clientRequest.o("password"));
        SqliteHelper helper = new SqliteHelper();
        helper.connect(Constants.dbDirectory + Constants.memberDb + ".db");
        a_2 userRows = helper.runQuery(" select * from " + Constants.tablePrefix + "_user " +
                " where " +
                " prefixid = '" + Constants.prefixId + "' " +
                " and account = '" + ((String) clientRequest.o("account")).replace("'", "''") + "' " +
                " and passwd = '" + encPassword + "' "+
                " and switch = 'Y'" );
        helper.close();
        a_2 users = stripPasswords(userRows);

        return new a_2().s("record" , this.extractRecord(users));

    }

    //Utility method to remove passwords from the records
    public a_2 stripPasswords(a_2 result) {
        if(result != null  && result.am("record") && result.o("record") instanceof d && result.p("record").l() > 0) {
            for(int i = 0; i <result.p("record").l(); i++) {
                result.p("record").f(i).ag("passwd");
            }
        }
        return result;
    }

}
