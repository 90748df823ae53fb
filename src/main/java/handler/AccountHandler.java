/*
 * Turns a login request into the response envelope. handle calls LoginService.login and copies the
 * request's bid into the reply. The reply's "data" holds either an error built from login's
 * errorCode, with text from ErrorMessages.lookup, or login's whole result.
 */
package handler;

import account.LoginService;
import errors.ErrorMessages;

import org.a.a_2;

public class AccountHandler {

    private LoginService accountService;

    public AccountHandler(){
        accountService = new LoginService();
    }

    private a_2 buildError(String clientBid, String code) {
        a_2 error = new a_2();
        error.s("bid", clientBid)
                .s("data", new a_2()
                        .s("errorCode", code)
                        .s("message", ErrorMessages.lookup(code)))
                .aj("res", 1);
        return error;
    }

    public a_2 handle(a_2 requestJson) {

        a_2 loginResult = accountService.login(requestJson);
        String clientBid;
        clientBid = (String) requestJson.o("bid");

        // Only login's three validation returns set errorCode, so any request that reaches the
        // query takes the else branch.
        if(loginResult.am("errorCode") && loginResult.o("errorCode") != null){
            String code = (String) loginResult.o("errorCode");
            return buildError(clientBid, code);
        }else {
            a_2 response = new a_2();
            response.s("bid", clientBid)
                    .s("data", loginResult)
                    .aj("res", 1);
            return response;
        }
    }

}
