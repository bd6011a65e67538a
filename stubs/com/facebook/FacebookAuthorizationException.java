// Stand-in for the Facebook SDK's FacebookAuthorizationException: the login itself failed.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
