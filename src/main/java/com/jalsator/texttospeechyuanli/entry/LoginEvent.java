/*
 * Both fields stay null with the no-argument constructor; the getters return them unchanged, with
 * no trimming or checks.
 */
package com.jalsator.texttospeechyuanli.entry;

/**
 * Asks the login screen to sign in with these credentials; the empty one carries none.
 */
public class LoginEvent {

    private String username;
    private String password;

    public LoginEvent() {
    }

    public LoginEvent(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
